/*
 * An EditText that masks its text and returns it either as a lowercase MD5 hash or encrypted with
 * RSA. The static block builds one key pair when the class loads and keeps both halves in static
 * fields shared by all instances. getOtherTextString encrypts the raw text bytes with that public
 * key. If key generation throws, the stack trace is printed and both keys stay null.
 */
package com.evtevik.member;

import android.content.Context;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class ORSMemberPluginView extends EditText {

	static String publicKey;
	static String privateKey;

	static {

		try {
			Map<String, Object> keyMap = RSAUtils.genKeyPair();

			publicKey = RSAUtils.getPublicKey(keyMap);
			privateKey = RSAUtils.getPrivateKey(keyMap);
			// Only the public half is printed to the error stream.
			System.err.println("公钥: \n\r" + publicKey);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public ORSMemberPluginView(Context context) {
		super(context);
	}

	public ORSMemberPluginView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 获取md5
	 */
	public String getTextString() {
		return MD5.getMD5(getText().toString()).toLowerCase();
	}

	/**
	 * 获取rsa加密密码
	 */
	public String getOtherTextString() {

		byte[] data = getText().toString().getBytes();
		byte[] encodedData;
		String s = null;
		try {
			encodedData = RSAUtils.encryptByPublicKey(data, publicKey);
			try {
				s = new String(encodedData, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returns null when encryption throws, because s keeps its initial value.
		return s;
	}

	@Override
	public Editable getText() {
		return super.getText();
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		// Masking is reapplied on every setText, so text set from code stays hidden as well.
		setTransformationMethod(PasswordTransformationMethod.getInstance());
		super.setText(text, type);
	}

	@Override
	public void setInputType(int type) {
		super.setInputType(type);
	}
}
