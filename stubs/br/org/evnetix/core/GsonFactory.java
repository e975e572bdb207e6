package br.org.evnetix.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Substituto da biblioteca evnetix core, que não se obtém aqui: só os membros que o dashboard usa.
 * O Gson dos logs JSON, com as datas no formato "yyyy-MM-dd HH:mm:ss".
 */
public class GsonFactory {

	public static Gson getGson() {
		return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
	}

}
