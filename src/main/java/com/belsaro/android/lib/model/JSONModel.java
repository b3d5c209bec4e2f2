package com.belsaro.android.lib.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.belsaro.android.lib.log.GulliverLibLog;

import java.io.Serializable;

public abstract class JSONModel implements Serializable {

	/**
	 * One shared instance serves every model; output is pretty-printed, so it is multi-line.
	 */
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	
	/**
	 * Instantiate an object from a JSON string.
	 *
	 * @param json - JSON string
	 * @param clazz - Type class
	 * @param <T> - Type
	 * @return the object from the JSON string
	 */
	public static <T> T fromJson(String json, Class<T> clazz){
		// Stays null when parsing fails, so callers must check for null instead of catching an
		// exception.
		T object = null;
		try{
			object = GSON.fromJson(json, clazz);			
		}catch(Exception ex){
			// The failure is only logged, and only when library logging is enabled. The full input
			// JSON is written to the log.
			GulliverLibLog.println("Unable to parse object: "+clazz.getCanonicalName()+"\njson: "+json+"\nex: "+ex.getMessage());
		}
		return object;
	}

	/**
	 * Instantiate an object from a JSON object
	 *
	 * @param json - JSON object
	 * @param clazz - Type class
	 * @param <T> - Type
	 * @return the object from the JSON object
	 */
	public static <T> T fromJson(JsonObject json, Class<T> clazz){
		T object = null;
		try{
			object = GSON.fromJson(json, clazz);
		}catch(Exception ex){
			GulliverLibLog.println("Unable to parse object: "+clazz.getCanonicalName()+"\njson: "+json+"\nex: "+ex.getMessage());
		}
		return object;
	}

	/**
	 * Convert an object to a JSON string
	 *
	 * @param object - Object to convert
	 * @return the JSON string representing the object
	 */
	public String toJson(JSONModel object){
		return GSON.toJson(object);
	}

	/**
	 * Return a JSON representation of itself
	 * @return the JSON representation of itself
	 */
	public String toJson(){
		return GSON.toJson(this);
	}
}
