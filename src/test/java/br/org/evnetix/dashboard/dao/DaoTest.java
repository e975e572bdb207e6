/*
 * Runs the DAO layer against the database opened by BaseTeste, after reloading the five events
 * from its logs: table generation, per-system counts, rollback of a failing insert, a caller-owned
 * transaction, and day, month and year queries with optional user and event filters. A filter
 * given as the string "null" is skipped, as the counts show: Loja on 2015-03-05 gives 3 with no
 * filters, 2 for ana, 2 for login and 1 for ana with login.
 */
package br.org.evnetix.dashboard.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.org.evnetix.dashboard.entidades.Evento;
import br.org.evnetix.dashboard.entidades.Usuario;
import br.org.evnetix.dashboard.testes.GerarTabelas;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;

import org.junit.Before;
import org.junit.Test;

public class DaoTest extends BaseTeste {

	private EventoDAO eventoDAO = new EventoDAO();

	@Before
	public void preparaEventos() throws Exception {
		importaLogs();
	}

	@Test
	public void gerarTabelasCriaAsTabelasQueFaltam() throws Exception {
		// Drops Usuario over plain JDBC so GerarTabelas has a missing table to create; the
		// metadata must then list it in the evnetix catalog.
		try (Connection conexao = DriverManager.getConnection("jdbc:mariadb://localhost:3306/evnetix", "root", "")) {
			conexao.createStatement().execute("drop table Usuario");
			GerarTabelas.main(new String[0]);
			assertTrue(conexao.getMetaData().getTables("evnetix", null, "Usuario", null).next());
		}
	}

	@Test
	public void importaOLogDeCadaSistema() throws Exception {
		// Os logs lidos em importaLogs já estão fechados.
		for (File aberto : new File("/proc/self/fd").listFiles()) {
			assertFalse(aberto.getCanonicalFile().getName().matches("log\\d+\\.json"));
		}
		assertEquals(4, eventoDAO.findBySistema("Loja").size());
		assertEquals(1, eventoDAO.findBySistema("Biblioteca").size());
		List<String> sistemas = eventoDAO.findSistemas();
		// Five entries for five stored events, so findSistemas returns one system per row without
		// merging duplicates.
		assertEquals(5, sistemas.size());
		assertTrue(sistemas.contains("Loja") && sistemas.contains("Biblioteca"));
	}

	@Test
	public void adicionaEventoQueFalhaDesfazATransacao() {
		Evento longo = new Evento();
		// The 300-character name must make adiciona throw PersistenceException; the later add on
		// the same manager shows the failed transaction was undone.
		longo.setNome("x".repeat(300));
		try {
			eventoDAO.adiciona(longo);
			fail();
		} catch (PersistenceException e) {
		}
		Evento evento = new Evento();
		evento.setSistema("Loja");
		eventoDAO.adiciona(evento);
		// Four Loja events from the log plus the one just added.
		assertEquals(5, eventoDAO.findBySistema("Loja").size());
	}

	@Test
	public void adicionaUsuarioNaTransacaoDoChamador() {
		// The test owns the transaction: begin and commit surround adiciona, and the row count
		// must rise by exactly one.
		long antes = DaoFactory.getManager().createQuery("select count(u) from Usuario u", Long.class).getSingleResult();
		DaoFactory.getManager().getTransaction().begin();
		new UsuarioDAO().adiciona(new Usuario());
		DaoFactory.getManager().getTransaction().commit();
		long depois = DaoFactory.getManager().createQuery("select count(u) from Usuario u", Long.class).getSingleResult();
		assertEquals(antes + 1, depois);
	}

	@Test
	public void consultaPorDiaComESemFiltros() throws Exception {
		java.util.Date dia = new SimpleDateFormat("yyyy-MM-dd").parse("2015-03-05");
		// A consulta por dia renova só o gerenciador desta thread; o de outra segue aberto.
		ExecutorService outra = Executors.newSingleThreadExecutor();
		// Fetched on the executor's thread, since each thread has its own manager.
		EntityManager gerenciador = outra.submit(DaoFactory::getManager).get();
		assertEquals(3, eventoDAO.findbySistemaUsuarioEventoData("Loja", "null", "null", dia).size());
		assertTrue(gerenciador.isOpen());
		outra.shutdown();
		assertEquals(2, eventoDAO.findbySistemaUsuarioEventoData("Loja", "ana", "null", dia).size());
		assertEquals(2, eventoDAO.findbySistemaUsuarioEventoData("Loja", "null", "login", dia).size());
		assertEquals(1, eventoDAO.findbySistemaUsuarioEventoData("Loja", "ana", "login", dia).size());
		// 2015-03-06 has no events.
		assertEquals(0, eventoDAO.findbySistemaUsuarioEventoData("Loja", "null", "null",
				new SimpleDateFormat("yyyy-MM-dd").parse("2015-03-06")).size());
	}

	@Test
	public void consultaPorMesComESemFiltros() {
		// March 2015 holds three Loja events and July one; 2014 holds none.
		assertEquals(3, eventoDAO.findbySistemaUsuarioEventoMes("Loja", "null", "null", 3, 2015).size());
		assertEquals(1, eventoDAO.findbySistemaUsuarioEventoMes("Loja", "null", "null", 7, 2015).size());
		// bruno has only the March 5 login, and ana's March compra is one; her July compra falls
		// in another month.
		assertEquals(1, eventoDAO.findbySistemaUsuarioEventoMes("Loja", "bruno", "null", 3, 2015).size());
		assertEquals(1, eventoDAO.findbySistemaUsuarioEventoMes("Loja", "ana", "compra", 3, 2015).size());
		assertEquals(0, eventoDAO.findbySistemaUsuarioEventoMes("Loja", "null", "null", 3, 2014).size());
	}

	@Test
	public void consultaPorAnoComESemFiltros() {
		// All four Loja events fall in 2015: ana has three of them and compra two.
		assertEquals(4, eventoDAO.findbySistemaUsuarioEventoAno("Loja", "null", "null", 2015).size());
		assertEquals(3, eventoDAO.findbySistemaUsuarioEventoAno("Loja", "ana", "null", 2015).size());
		assertEquals(2, eventoDAO.findbySistemaUsuarioEventoAno("Loja", "null", "compra", 2015).size());
		assertEquals(0, eventoDAO.findbySistemaUsuarioEventoAno("Loja", "null", "null", 2014).size());
	}

}
