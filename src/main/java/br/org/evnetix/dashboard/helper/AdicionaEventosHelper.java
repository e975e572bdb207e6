/*
 * Converts core Event records into dashboard Evento entities and stores each one through its own
 * EventoDAO, one adiciona call per event, tagging every entity with the given system name.
 */
package br.org.evnetix.dashboard.helper;

import br.org.evnetix.core.Event;
import br.org.evnetix.dashboard.dao.EventoDAO;
import br.org.evnetix.dashboard.entidades.Evento;

import java.util.List;

public class AdicionaEventosHelper {
	private EventoDAO eventoDAO;

	public AdicionaEventosHelper () {
		this.eventoDAO = new EventoDAO();
	}

	/**
	 * Copies funcionalidade into nome, plus the event user and time, and always sets idUsuario to
	 * 1.
	 */
	public void criaEventoQueSeraPersistido(String sistema, Event evento) {
		Evento novoEvento = new Evento();
		novoEvento.setNome(evento.getFuncionalidade());
		novoEvento.setIdUsuario(1);
		novoEvento.setSistema(sistema);
		novoEvento.setUsuarioSistema(evento.getUser());
		novoEvento.setNome(evento.getFuncionalidade());
		novoEvento.setTime(evento.getTime());
		this.eventoDAO.adiciona(novoEvento);
	}

	public void persisteEventos(String sistema, List<Event> eventos) {
		for (Event evento : eventos) {
			criaEventoQueSeraPersistido(sistema, evento);
		}
	}
}
