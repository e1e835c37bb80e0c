/*
 * Encrypts text with AES in ECB mode with PKCS5 padding and returns it as Base64, and reverses
 * that. setDefaultKey must run first: it builds one shared encrypt and one shared decrypt cipher
 * from the key, which both synchronized methods reuse. Any failure is printed and gives null.
 */
package org.prilarex.utils.encryption;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

/**
 * AES加密算法类
 *
 */
public class VAESUtil {
	private static String DEFAULT_KEY;// 没有内置密钥, 加解密之前先 setDefaultKey
	
	private static Cipher DEFAULT_ENCRYPT_CIPHER;
	private static Cipher DEFAULT_DECRYPT_CIPHER;
	
	private static BASE64Encoder DEFAULT_ENCODER = new BASE64Encoder();
	private static BASE64Decoder DEFAULT_DECODER = new BASE64Decoder();
	
	private static void resetDefaultKey(){
		try {
			// The key's UTF-8 bytes must number 16, 24 or 32 for AES; otherwise init throws and
			// the exception is only printed.
			byte[] raw = DEFAULT_KEY.getBytes("utf-8");  
		    SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");  
	        
	        DEFAULT_ENCRYPT_CIPHER = Cipher.getInstance("AES/ECB/PKCS5Padding");
	        DEFAULT_ENCRYPT_CIPHER.init(Cipher.ENCRYPT_MODE, skeySpec);//使用加密模式初始化 密钥 
	        
	        DEFAULT_DECRYPT_CIPHER = Cipher.getInstance("AES/ECB/PKCS5Padding");
	        DEFAULT_DECRYPT_CIPHER.init(Cipher.DECRYPT_MODE, skeySpec);
		} catch (Exception e) {
			e.printStackTrace();
		}  
	}
	
	public static void setDefaultKey(String key){
		DEFAULT_KEY = key;
		resetDefaultKey();
	}
	
	/** 
	 * 加密
	 * @param str 要加密的字串
	 * @return 加密后的字串
	 */ 
	public static synchronized String encrypt(String str) { 
		
	    try {  
	        // Before setDefaultKey the cipher is null, so this throws and encrypt returns null;
	        // doFinal resets the cipher for the next call.
	        byte[] encrypted = DEFAULT_ENCRYPT_CIPHER.doFinal(str.getBytes("utf-8"));
	        return DEFAULT_ENCODER.encode(encrypted);//此处使用BASE64做转码。
	    } catch (Exception e) {  
	    	e.printStackTrace();
	        return null;  
	    }  
	}  

	/** 
	 * 解密
	 * @param str 要解密的字串
	 * @return 解密后的字串
	 */ 
	public static synchronized String decrypt(String str) {  
		
	    try {  
	    	byte[] encrypted1 = DEFAULT_DECODER.decodeBuffer(str);//先用base64解码 
	    	// Input from a different key usually fails the padding check here, giving null.
	    	byte[] original = DEFAULT_DECRYPT_CIPHER.doFinal(encrypted1);
	    	return new String(original, "utf-8");
	    } catch (Exception e) {
	    	e.printStackTrace();
	        return null;
	    }  
	}
}
