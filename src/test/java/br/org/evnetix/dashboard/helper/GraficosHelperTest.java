/*
 * Checks GraficosHelper's chart builders on events built in memory, with no database. Line charts
 * count per hour, per day of month or per month depending on the period, with a zero for every
 * slot without events; pie and bar charts count per event name; month numbers map to Portuguese
 * names. In every chart the Y max is one above the largest count.
 */
package br.org.evnetix.dashboard.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import br.org.evnetix.dashboard.entidades.Evento;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.primefaces.model.chart.AxisType;
import org.primefaces.model.chart.BarChartModel;
import org.primefaces.model.chart.ChartSeries;
import org.primefaces.model.chart.LineChartModel;

public class GraficosHelperTest {

	/**
	 * Takes alternating name and "yyyy-MM-dd HH:mm" time arguments; an odd count throws on the
	 * last name.
	 */
	private static List<Evento> eventos(String... nomesEHorarios) throws Exception {
		List<Evento> lista = new ArrayList<Evento>();
		for (int i = 0; i < nomesEHorarios.length; i += 2) {
			Evento evento = new Evento();
			evento.setNome(nomesEHorarios[i]);
			evento.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(nomesEHorarios[i + 1]));
			lista.add(evento);
		}
		return lista;
	}

	/**
	 * Returns the data of the series labelled nome, or null when no series has that label.
	 */
	private static Map<Object, Number> serie(LineChartModel grafico, String nome) {
		for (ChartSeries serie : grafico.getSeries()) {
			if (serie.getLabel().equals(nome)) {
				return serie.getData();
			}
		}
		return null;
	}

	@Test
	public void contaPorHoraNoDia() throws Exception {
		LineChartModel grafico = GraficosHelper.gerarGrafico("Dia", "t", eventos("login", "2015-03-05 09:10",
				"login", "2015-03-05 09:40", "login", "2015-03-05 14:00", "compra", "2015-03-05 23:59"));
		Map<Object, Number> login = serie(grafico, "login");
		// One key per hour of the day; 09:10 and 09:40 both fall in hour 9, and hours without
		// events hold 0.
		assertEquals(24, login.size());
		assertEquals(2, login.get(9));
		assertEquals(1, login.get(14));
		assertEquals(0, login.get(10));
		assertEquals(1, serie(grafico, "compra").get(23));
		// The largest count is 2, in hour 9, so the Y max is 3.
		assertEquals(3, grafico.getAxis(AxisType.Y).getMax());
	}

	@Test
	public void contaPorDiaNoMesEPorMesNoAno() throws Exception {
		List<Evento> lista = eventos("login", "2015-03-01 09:00", "login", "2015-03-31 10:00", "login",
				"2015-03-31 11:00", "login", "2015-12-02 11:00");
		Map<Object, Number> dias = serie(GraficosHelper.gerarGrafico("Mês", "t", lista), "login");
		// The day count ignores the month: the December 2 event lands on day 2 next to March 1.
		assertEquals(31, dias.size());
		assertEquals(1, dias.get(1));
		assertEquals(2, dias.get(31));
		assertEquals(1, dias.get(2));
		LineChartModel ano = GraficosHelper.gerarGrafico("Ano", "t", lista);
		Map<Object, Number> meses = serie(ano, "login");
		assertEquals(12, meses.size());
		// Three March events and one in December; January holds 0, and the Y max is 4, one above
		// March's 3.
		assertEquals(3, meses.get(3));
		assertEquals(1, meses.get(12));
		assertEquals(0, meses.get(1));
		assertEquals(4, ano.getAxis(AxisType.Y).getMax());
	}

	@Test
	public void contaFatiasEBarrasPorEvento() throws Exception {
		List<Evento> lista = eventos("login", "2015-03-05 09:10", "login", "2015-03-05 09:40", "compra",
				"2015-03-05 14:00");
		Map<String, Number> fatias = GraficosHelper.gerarGraficoPizza(lista).getData();
		assertEquals(2, fatias.size());
		assertEquals(2, fatias.get("login"));
		assertEquals(1, fatias.get("compra"));
		BarChartModel barras = GraficosHelper.gerarGraficoBar(lista, "05/03/15");
		assertEquals(2, barras.getSeries().size());
		for (ChartSeries serie : barras.getSeries()) {
			// Each bar series is one event name with a single key, the label passed in, holding
			// the same count as its pie slice.
			assertEquals(fatias.get(serie.getLabel()), serie.getData().get("05/03/15"));
		}
		// login's 2 is the largest bar, so the max is 3; an empty list still gets 1.
		assertEquals(3, barras.getAxis(AxisType.Y).getMax());
		assertEquals(1, GraficosHelper.gerarGraficoBar(new ArrayList<Evento>(), "x").getAxis(AxisType.Y).getMax());
	}

	@Test
	public void nomeDoMes() {
		assertEquals("janeiro", GraficosHelper.obtemNomeMes(1));
		assertEquals("março", GraficosHelper.obtemNomeMes(3));
		assertEquals("dezembro", GraficosHelper.obtemNomeMes(12));
		// A month outside 1 to 12 yields null.
		assertNull(GraficosHelper.obtemNomeMes(13));
	}

}
