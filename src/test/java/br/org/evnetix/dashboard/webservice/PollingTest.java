/*
 * Runs WebServiceBean's polling against a local HTTP server on a free port serving the Loja log
 * renamed Mercado, so polled events stay apart from those importaLogs stored. One test checks that
 * repeated polls store each of the four events once and that stop ends the thread; the other
 * checks that a non-200 reply ends the thread with an exception.
 */
package br.org.evnetix.dashboard.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.org.evnetix.cliente.ServidorCliente;
import br.org.evnetix.dashboard.beans.WebServiceBean;
import br.org.evnetix.dashboard.dao.BaseTeste;
import br.org.evnetix.dashboard.dao.EventoDAO;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The polling job through WebServiceBean, against the evnetix client stand-in serving the Loja log.
 */
public class PollingTest extends BaseTeste {

	private HttpServer cliente;
	private WebServiceBean bean = new WebServiceBean();

	@Before
	public void prepara() throws Exception {
		importaLogs();
		// Port 0 lets the server pick a free port; endereco reads it back.
		cliente = ServidorCliente.inicia(arquivo(LOJA.replace("Loja", "Mercado")), 0);
		bean.init();
		bean.setTempo(1);
	}

	@After
	public void encerraCliente() {
		cliente.stop(0);
	}

	private String endereco(String caminho) {
		return "http://localhost:" + cliente.getAddress().getPort() + caminho;
	}

	@Test
	public void iniciarGuardaCadaEventoUmaVezEPararEncerra() throws Exception {
		bean.setEndereco(endereco("/evnetix-cliente"));
		bean.start();
		EventoDAO eventoDAO = new EventoDAO();
		for (int i = 0; i < 50 && eventoDAO.findBySistema("Mercado").size() < 4; i++) {
			Thread.sleep(100);
		}
		// Keeps polling past the arrival of all four, so any event stored twice would push the
		// count above 4.
		Thread.sleep(2500);
		assertEquals(4, eventoDAO.findBySistema("Mercado").size());
		assertEquals(3, eventoDAO.findbySistemaUsuarioEventoAno("Mercado", "ana", "null", 2015).size());
		bean.stop();
		InstanciaThread.getThread().join(5000);
		assertFalse(InstanciaThread.getThread().isAlive());
		assertFalse(bean.getExecutando());
	}

	@Test
	public void respostaDiferenteDe200EncerraAThread() throws Exception {
		List<Throwable> erros = new ArrayList<Throwable>();
		// Collects the polling thread's uncaught exception; the handler is reset in finally.
		Thread.setDefaultUncaughtExceptionHandler((thread, erro) -> erros.add(erro));
		try {
			// No context is registered for /outro, so the server answers 404.
			bean.setEndereco(endereco("/outro"));
			bean.start();
			InstanciaThread.getThread().join(5000);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
		assertFalse(InstanciaThread.getThread().isAlive());
		assertTrue(erros.get(0).getMessage().endsWith("HTTP error code : 404"));
	}

}
