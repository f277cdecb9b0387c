/*
 * An EditText for passwords that masks its text in every constructor and on every setText.
 * getCryptoText encrypts the entered text with the fixed public_key constant and tags both the
 * plaintext and the result with the VER prefix. getMD5Text first checks the password's shape and
 * returns "0" when it fails, otherwise a lowercase MD5 of the text.
 */
package com.evtevik.plugin.view;

import android.content.Context;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.evtevik.plugin.util.MD5;
import com.evtevik.plugin.util.Rsa;

public class ORSCryptoPluginView extends EditText {
	private static final String public_key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCo/kiEsMuQDXLRFlDQnlYVEmOAPxo1j7NwNiElm1MyzwK//17tnNMOX/8QHcywHTqqaZ1O4x7JV6uBGtBkZGt6Tetlpl/i5xgS0jChOxl+kDV3Sn7StTbDz+/4InV5399ZjfVDIZAwqy2kKhoYZ17+/E1ZU+yYKq77EiLTvK9CNQIDAQAB";
	private static final String VER = "1.0";
	private boolean changeText;

	public ORSCryptoPluginView(Context context) {
		// Passes a null AttributeSet to the two-argument constructor, so masking is applied there
		// as well.
		this(context, null);
	}

	public ORSCryptoPluginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTransformationMethod(PasswordTransformationMethod.getInstance());
	}

	public ORSCryptoPluginView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setTransformationMethod(PasswordTransformationMethod.getInstance());
	}

	/**
	 * Returns null for empty text; otherwise, for text "pw" the encrypted plaintext is "1.0-pw"
	 * and the result is "1.0-" followed by Rsa's output.
	 */
	public final String getCryptoText() {
		String cryptoText = null;
		if (super.getText() != null && super.getText().length() > 0) {
			cryptoText = VER + "-"
					+ Rsa.encryptByPublicKey(VER + "-" + super.getText().toString(), public_key);
		}
		
		return cryptoText;
	}

	/**
	 * 获取md5
	 */
	public String getMD5Text() {
		// 验证密码数据
		if (getText().toString().matches(("^[0-9]*$")))
			return "0";
		else if (getText().toString().matches("^[A-Za-z]+$"))
			return "0";
		else if (getText().toString().length() < 8 || getText().toString().length() > 16)
			return "0";
		// Reached only with 8 to 16 characters that are neither all digits nor all letters:
		// "abc12345" is hashed, while "12345678" and "abcdefgh" give "0". Empty text also gives
		// "0", since the digit pattern with * matches the empty string.
		return MD5.getMD5(getText().toString()).toLowerCase();
	}

	@Override
	public Editable getText() {
		return super.getText();
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		setTransformationMethod(PasswordTransformationMethod.getInstance());
		super.setText(text, type);
	}
}
