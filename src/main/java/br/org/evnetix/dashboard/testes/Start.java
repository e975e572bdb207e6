/*
 * Declares an entry point whose main method performs no action.
 */
package br.org.evnetix.dashboard.testes;

public class Start {

	public static void main(String[] args) throws Exception {
	}

}
