/*
 * Reports whether google.com answers a reachability probe within three seconds; any exception,
 * including a failed name lookup, counts as unreachable.
 */
package com.prirador.clt20_2014;

import android.content.Context;

import java.net.InetAddress;

public class NetworkUtils {
	
	Context ctx;
	
	public NetworkUtils(Context ctx){
		this.ctx = ctx;
	}
	
	public boolean isServerReachable(){
		try{
			if(InetAddress.getByName("google.com").isReachable(3000)){
				return true;
			}
		}catch(Exception e){
			
		}
		
		return false;
	}

}
