package com.dorvitia.tool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Converts between objects and Java serialization bytes, returning null instead of throwing on
 * failure.
 */
public class ByteObjdetTranSlate {


	  /**
	   * Any failure, including null input or bytes that are not a serialization stream, is printed
	   * and yields null.
	   */
	  public static Object ByteToObject(byte[] bytes) {  
	        Object obj = null;  
	        try {  
	            ByteArrayInputStream bi = new ByteArrayInputStream(bytes);  
	            ObjectInputStream oi = new ObjectInputStream(bi);  
	  
	            obj = oi.readObject();  
	            bi.close();  
	            oi.close();  
	        } catch (Exception e) {  
	            System.out.println("translation" + e.getMessage());  
	            e.printStackTrace();  
	        }  
	        return obj;  
	    }  

	  /**
	   * Objects that are not Serializable make writeObject throw, and the result is then null.
	   */
	  public static byte[] ObjectToByte(Object obj) {  
	        byte[] bytes = null;  
	        try {  
	            ByteArrayOutputStream bo = new ByteArrayOutputStream();  
	            ObjectOutputStream oo = new ObjectOutputStream(bo);  
	            oo.writeObject(obj);  
	  
	            bytes = bo.toByteArray();  
	  
	            bo.close();  
	            oo.close();  
	        } catch (Exception e) {  
	            System.out.println("translation" + e.getMessage());  
	            e.printStackTrace();  
	        }  
	        return bytes;  
	    } 
	  
	  public static void main(String[] args) {
		
	}
}
