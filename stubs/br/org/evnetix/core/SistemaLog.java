package br.org.evnetix.core;

import java.util.List;

/**
 * Substituto da biblioteca evnetix core, que não se obtém aqui: só os membros que o dashboard usa.
 * O log JSON de um sistema: o nome do sistema e os seus eventos.
 */
public class SistemaLog {

	private String sistema;
	private List<Event> eventos;

	public String getSistema() {
		return sistema;
	}

	public List<Event> getEventos() {
		return eventos;
	}

}
