/*
 * Serializable holder of five public strings that declares no serialVersionUID, so Java computes
 * one from the class shape.
 */
package cn.lanmevex.hipiaoclient.bean;

import java.io.Serializable;

public class Apppay implements Serializable {
public String mobile;
public String orderid;
public String ticketcode;
public String result;
public String message;
}
