/*
 * Drives DashboardBean, LoginBean and WebServiceBean against a mocked FacesContext, checking
 * menus, period switches, chart titles and counts, and the messages shown on bad searches. Before
 * each test the Evento table is reloaded from BaseTeste's logs, so every count comes from five
 * events: Loja has four (three on 2015-03-05, one on 2015-07-20) and Biblioteca one. Messages are
 * read back by capturing the FacesMessage passed to addMessage with a null client id.
 */
package br.org.evnetix.dashboard.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import br.org.evnetix.dashboard.dao.DaoFactory;
import br.org.evnetix.dashboard.dao.BaseTeste;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

/**
 * The beans as the pages call them, on the events of BaseTeste's two logs.
 */
public class BeansTest extends BaseTeste {

	/**
	 * Installed as the current instance by ContextoFaces.simula; the beans' messages and redirects
	 * are verified on this mock.
	 */
	private FacesContext contexto;
	/**
	 * JUnit builds a new test instance per test, so each test gets its own bean and init runs once
	 * for it in prepara.
	 */
	private DashboardBean dashboard = new DashboardBean();

	@Before
	public void prepara() throws Exception {
		// Events are reloaded before init, so the system list checked in
		// menusTrazemSoOSistemaEscolhido already sees both logs.
		importaLogs();
		contexto = ContextoFaces.simula();
		dashboard.init();
		dashboard.setSistema("Loja");
		// The string "null", not a null reference, means no filter; the DaoTest counts show the
		// queries treat it that way.
		dashboard.setUsuario("null");
		dashboard.setEvento("null");
	}

	/**
	 * Verifies exactly one addMessage call with a null client id and returns its detail text; no
	 * message, or a second one, fails the verify.
	 */
	private String mensagem() {
		ArgumentCaptor<FacesMessage> mensagem = ArgumentCaptor.forClass(FacesMessage.class);
		verify(contexto).addMessage(isNull(), mensagem.capture());
		return mensagem.getValue().getDetail();
	}

	@Test
	public void entrarLevaAoDashboard() throws Exception {
		new LoginBean().entrar();
		verify(contexto.getExternalContext()).redirect("inicioUsuario.xhtml");
	}

	@Test
	public void menusTrazemSoOSistemaEscolhido() {
		// Only the keys are checked: one per system in the logs.
		assertEquals(new HashSet<String>(Arrays.asList("Loja", "Biblioteca")), dashboard.getSistemas().keySet());
		// Refills the user and event menus for the chosen system: Loja has ana and bruno with
		// login and compra, Biblioteca only carla with emprestimo.
		dashboard.onSistemaChange();
		assertEquals(new HashSet<String>(Arrays.asList("ana", "bruno")), dashboard.getUsuarios().keySet());
		assertEquals(new HashSet<String>(Arrays.asList("login", "compra")), dashboard.getEventos().keySet());
		dashboard.setSistema("Biblioteca");
		dashboard.onSistemaChange();
		assertEquals(new HashSet<String>(Arrays.asList("carla")), dashboard.getUsuarios().keySet());
		assertEquals(new HashSet<String>(Arrays.asList("emprestimo")), dashboard.getEventos().keySet());
	}

	@Test
	public void periodoMostraSoOSeuCampo() {
		dashboard.setPeriodo("Mês");
		dashboard.onPeriodoChange();
		// Exactly one of the three flags is true after each change.
		assertTrue(!dashboard.getShowDia() && dashboard.isShowMes() && !dashboard.isShowAno());
		dashboard.setPeriodo("Ano");
		dashboard.onPeriodoChange();
		assertTrue(!dashboard.getShowDia() && !dashboard.isShowMes() && dashboard.isShowAno());
		dashboard.setPeriodo("Dia");
		dashboard.onPeriodoChange();
		assertTrue(dashboard.getShowDia() && !dashboard.isShowMes() && !dashboard.isShowAno());
	}

	@Test
	public void pesquisarDesenhaOsGraficosDeCadaPeriodo() throws Exception {
		// On 2015-03-05 Loja has logins by ana and bruno plus one compra, so the login slice is 2.
		dashboard.setData(new SimpleDateFormat("yyyy-MM-dd").parse("2015-03-05"));
		dashboard.pesquisar();
		assertTrue(dashboard.getShowGrafico());
		assertEquals("Gráfico do dia 05/03/15", dashboard.getGraficoLinha().getTitle());
		assertEquals(2, dashboard.getGraficoPizza().getData().get("login"));
		dashboard.setPeriodo("Mês");
		// July 2015 holds one Loja event, a compra, so the pie has a single slice.
		dashboard.setMes(7);
		dashboard.setAno(2015);
		dashboard.pesquisar();
		assertEquals("Gráfico de julho de 2015", dashboard.getGraficoLinha().getTitle());
		assertEquals(1, dashboard.getGraficoPizza().getData().size());
		dashboard.setPeriodo("Ano");
		dashboard.pesquisar();
		assertEquals("Gráfico do ano de 2015", dashboard.getGraficoLinha().getTitle());
		// Loja has two logins and two compras in 2015, so the first series holds 2 at key "2015"
		// whichever name comes first.
		assertEquals(2, dashboard.getGraficoBar().getSeries().get(0).getData().get("2015"));
		// Three successful searches must add no message at all.
		verify(contexto, never()).addMessage(any(), any());
	}

	@Test
	public void pesquisarSemSistemaAvisa() {
		// With the system left as "null" the search warns and keeps the charts hidden.
		dashboard.setSistema("null");
		dashboard.pesquisar();
		assertEquals("Escolha o nome do sistema", mensagem());
		assertFalse(dashboard.getShowGrafico());
	}

	@Test
	public void pesquisarDiaSemEventosInforma() throws Exception {
		// 2015-03-06 has no Loja events.
		dashboard.setData(new SimpleDateFormat("yyyy-MM-dd").parse("2015-03-06"));
		dashboard.pesquisar();
		assertEquals("Não há dados para essa data!", mensagem());
		assertFalse(dashboard.getShowGrafico());
	}

	@Test
	public void salvarGuardaEnderecoETempo() throws Exception {
		// Configuracao is emptied in its own transaction, so the final count sees only the rows
		// the loop left.
		DaoFactory.getManager().getTransaction().begin();
		DaoFactory.getManager().createQuery("delete from Configuracao").executeUpdate();
		DaoFactory.getManager().getTransaction().commit();
		// A página é recarregada por outra thread depois de cada gravação.
		ExecutorService outra = Executors.newSingleThreadExecutor();
		// Reloaded on the other thread after each save; its init reads what this thread wrote
		// because ConfiguracaoDAO.findAll renews the calling thread's manager first.
		WebServiceBean recarregado = new WebServiceBean();
		// Runs for tempo 5 and 7, each save from a freshly initialised bean.
		for (int tempo = 5; tempo <= 7; tempo += 2) {
			WebServiceBean bean = new WebServiceBean();
			bean.init();
			bean.setEndereco("http://localhost:9999/cliente" + tempo);
			bean.setTempo(tempo);
			bean.salvar();
			// get() blocks until the reload finishes, so the next save comes after it.
			outra.submit(recarregado::init).get();
		}
		outra.shutdown();
		assertEquals("http://localhost:9999/cliente7", recarregado.getEndereco());
		assertEquals(Integer.valueOf(7), recarregado.getTempo());
		// Two saves must still leave a single row.
		assertEquals(Long.valueOf(1), DaoFactory.getManager()
				.createQuery("select count(c) from Configuracao c", Long.class).getSingleResult());
	}

}
