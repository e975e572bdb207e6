/*
 * Keeps one static WebServiceThread; init builds and replaces it without starting it, and
 * getThread returns null before init.
 */
package br.org.evnetix.dashboard.webservice;

public class InstanciaThread {

	private static WebServiceThread thread;

	public static void init(String endereco, Integer tempo) {
		thread = new WebServiceThread(endereco, tempo);
	}

	public static WebServiceThread getThread() {
		return thread;
	}
}
