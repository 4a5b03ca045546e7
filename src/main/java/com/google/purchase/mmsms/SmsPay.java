/*
 * Classifies the SIM's carrier as one of three labels, or as an empty string when nothing matches.
 * It checks the prefix of the SIM operator code first, and if that gives no match it checks the
 * first six characters of the SIM serial number.
 */
package com.google.purchase.mmsms;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SmsPay {
	
	 public static String getSimOperator(Context context) {
	    	String operator = "";
	        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); 
	        // getSimOperator returns the MCC+MNC string, which is empty when no SIM is ready; then
	        // no prefix matches and the serial-number fallback runs.
	        String serial = telManager.getSimOperator();
	        if (serial != null){
	                   if (serial.startsWith("46000") || serial.startsWith("46002") || serial.startsWith("46007")){
	                               operator = "SZX"; 
	                   }
	                   else 
	                   if(serial.startsWith("46001") || serial.startsWith("46006")){
	                               operator = "UNICOM";
	                   }
	                   else
	                   if(serial.startsWith("46003") || serial.startsWith("46005") || serial.startsWith("46011") ){
	                               operator = "TELECOM";
	                   }
	        }
	        if(operator.length()==0){
	        	String id = telManager.getSimSerialNumber();  
	        	// The trimmed serial must be longer than six characters; a null or shorter serial
	        	// leaves the result empty.
	        	if(id != null && id.trim().length() > 6){
	        		id = id.trim().substring(0, 6);
	        		if(id.equals("898600")){
	        			operator = "SZX";	
	        		}
	        		else if(id.equals("898601")){
	        			operator = "UNICOM";
	        		}
	        		else if(id.equals("898603")){
	        			operator = "TELECOM";
	        		}
	        	}
	        }
	        return operator;
	    }

}
