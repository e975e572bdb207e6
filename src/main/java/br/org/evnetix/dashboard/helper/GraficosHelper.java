/*
 * Builds PrimeFaces chart models from lists of Evento by counting events per name. The line-chart
 * method groups those counts by hour, day of month or month of year and sizes the axes to fit
 * them. The pie and bar methods count per name only, and obtemNomeMes maps month numbers to
 * Portuguese names. All methods are static and keep no state between calls.
 */
package br.org.evnetix.dashboard.helper;

import br.org.evnetix.dashboard.entidades.Evento;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.primefaces.model.chart.Axis;
import org.primefaces.model.chart.AxisType;
import org.primefaces.model.chart.BarChartModel;
import org.primefaces.model.chart.ChartSeries;
import org.primefaces.model.chart.LineChartModel;
import org.primefaces.model.chart.LineChartSeries;
import org.primefaces.model.chart.PieChartModel;

public class GraficosHelper {

	/**
	 * "Dia" groups by hour of day, "Mês" by day of month, and any other non-null value by month of
	 * year; a null tipoGrafico throws NullPointerException on equals. Each distinct event name
	 * becomes one line series.
	 */
	public static LineChartModel gerarGrafico(String tipoGrafico, String titulo, List<Evento> listaEventos){
		if(tipoGrafico.equals("Dia")){
			/* Descobrir maximo de y
			 * Criar o mapa de valores para percorrer
			 * */
			Integer maximoY = 0;
			// Maps each event name to a bucket-to-count map; maximoY keeps the largest single
			// count so the y axis can fit it.
			HashMap<String, Map<Integer, Integer>> mapEvento = new HashMap<String, Map<Integer, Integer>>();
			for (Evento evento : listaEventos) {
				String funcionalidade = evento.getNome();
				int hora = evento.getTime().getHours();
				if(mapEvento.containsKey(funcionalidade)){
					Map<Integer, Integer> mapaHora = mapEvento.get(funcionalidade);
					if(mapaHora.containsKey(hora)){
						// Example: three "login" events at hour 10 give 1 when the map is created,
						// then 2 and 3 here, so maximoY ends at 3.
						Integer novoValor = mapaHora.get(hora) + 1;
						if(novoValor > maximoY){
							maximoY = novoValor;
						}
						mapaHora.put(hora, novoValor);
					}else{
						mapaHora.put(hora, 1);
					}
				}else{
					// The map is pre-filled with zeros for hours 0 to 23 so the line drops to zero
					// on hours with no events instead of skipping them; since every hour key then
					// exists, later events for this name take the increment branch.
					HashMap<Integer, Integer> mapaHora = new HashMap<Integer, Integer>();
					for(int i = 0; i < 24; i++){
						mapaHora.put(i, 0);
					}
					mapaHora.put(hora, 1);
					// The first event of a name counts 1, so the maximum is at least 1 once any
					// event exists.
					maximoY = Math.max(maximoY, 1);
					mapEvento.put(funcionalidade, mapaHora);
				}
			}
			/*
			 * Transforma o mapa de valores em gráfico
			 * */
			LineChartModel graficoLinha = new LineChartModel();
			// Series order follows HashMap iteration, which is neither insertion nor alphabetical
			// order.
			for(Entry<String, Map<Integer,Integer>> eventos : mapEvento.entrySet()){
				LineChartSeries novaSerie = new LineChartSeries();
				novaSerie.setLabel(eventos.getKey());
				for(Entry<Integer,Integer> horas : eventos.getValue().entrySet()){
					novaSerie.set(horas.getKey(), horas.getValue());
				}
				graficoLinha.addSeries(novaSerie);
			}
			graficoLinha.setLegendPosition("ne");
			graficoLinha.setTitle(titulo);
			Axis yAxis = graficoLinha.getAxis(AxisType.Y);
			yAxis.setLabel("Quantidade");
			yAxis.setMin(0);
			yAxis.setTickCount(11);
			// One above the largest count keeps the highest point below the top edge; with maximoY
			// 3 the axis runs 0 to 4, and with an empty list it runs 0 to 1.
			yAxis.setMax(maximoY + 1);
			Axis xAxis = graficoLinha.getAxis(AxisType.X);
			xAxis.setMin(0);
			// 25 ticks from 0 to 24 put one tick on each whole hour, and %d prints them as
			// integers.
			xAxis.setTickCount(25);
			xAxis.setMax(24);
			xAxis.setTickFormat("%d");
			xAxis.setLabel("Horário");
			return graficoLinha;
		}else if(tipoGrafico.equals("Mês")){
			Integer maximoY = 0;
			HashMap<String, Map<Integer, Integer>> mapEvento = new HashMap<String, Map<Integer, Integer>>();
			for (Evento evento : listaEventos) {
				String funcionalidade = evento.getNome();
				// "dd" gives a two-digit day such as "07", which parseInt turns into 7, so days
				// fall in 1 to 31; a new formatter is built for each event.
				SimpleDateFormat dataFormatada = new SimpleDateFormat("dd");
				String data = dataFormatada.format(evento.getTime());
				int dia = Integer.parseInt(data);
				if(mapEvento.containsKey(funcionalidade)){
					Map<Integer, Integer> mapaDia = mapEvento.get(funcionalidade);
					if(mapaDia.containsKey(dia)){
						Integer novoValor = mapaDia.get(dia) + 1;
						if(novoValor > maximoY){
							maximoY = novoValor;
						}
						mapaDia.put(dia, novoValor);
					}else{
						mapaDia.put(dia, 1);
					}
				}else{
					// Zero-filled for days 1 to 31 whatever the month's length, so every series
					// spans the whole x axis.
					HashMap<Integer, Integer> mapaDia = new HashMap<Integer, Integer>();
					for(int i = 1; i < 32; i++){
						mapaDia.put(i, 0);
					}
					mapaDia.put(dia, 1);
					maximoY = Math.max(maximoY, 1);
					mapEvento.put(funcionalidade, mapaDia);
				}
			}
			LineChartModel graficoLinha = new LineChartModel();
			for(Entry<String, Map<Integer,Integer>> eventos : mapEvento.entrySet()){
				LineChartSeries novaSerie = new LineChartSeries();
				novaSerie.setLabel(eventos.getKey());
				for(Entry<Integer,Integer> dias : eventos.getValue().entrySet()){
					novaSerie.set(dias.getKey(), dias.getValue());
				}
				graficoLinha.addSeries(novaSerie);
			}
			graficoLinha.setLegendPosition("ne");
			graficoLinha.setTitle(titulo);
			Axis yAxis = graficoLinha.getAxis(AxisType.Y);
			yAxis.setLabel("Quantidade");
			yAxis.setMin(0);
			yAxis.setTickCount(11);
			yAxis.setMax(maximoY + 1);
			Axis xAxis = graficoLinha.getAxis(AxisType.X);
			xAxis.setMin(1);
			xAxis.setTickCount(31);
			xAxis.setMax(31);
			xAxis.setTickFormat("%d");
			xAxis.setLabel("Dia");
			return graficoLinha;
		}else{
			/* Descobrir maximo de y
			 * Criar o mapa de valores para percorrer
			 * */
			Integer maximoY = 0;
			// Default branch for any tipoGrafico other than "Dia" or "Mês", using the same
			// counting scheme keyed by month number.
			HashMap<String, Map<Integer, Integer>> mapEvento = new HashMap<String, Map<Integer, Integer>>();
			for (Evento evento : listaEventos) {
				String funcionalidade = evento.getNome();
				// "MM" yields "01" to "12", so mes is the month number from 1 to 12.
				SimpleDateFormat dataFormatada = new SimpleDateFormat("MM" );
				// Formating the date
				String data = dataFormatada.format(evento.getTime());
				// Parsing the date
				int mes = Integer.parseInt(data);
				if(mapEvento.containsKey(funcionalidade)){
					Map<Integer, Integer> mapaMes = mapEvento.get(funcionalidade);
					if(mapaMes.containsKey(mes)){
						Integer novoValor = mapaMes.get(mes) + 1;
						if(novoValor > maximoY){
							maximoY = novoValor;
						}
						mapaMes.put(mes, novoValor);
					}else{
						mapaMes.put(mes, 1);
					}
				}else{
					HashMap<Integer, Integer> mapaMes = new HashMap<Integer, Integer>();
					// Zeros for months 1 to 12 make every series cover the whole year.
					for(int i = 1; i < 13; i++){
						mapaMes.put(i, 0);
					}
					mapaMes.put(mes, 1);
					maximoY = Math.max(maximoY, 1);
					mapEvento.put(funcionalidade, mapaMes);
				}
			}
			/*
			 * Transforma o mapa de valores em gráfico
			 * */
			LineChartModel graficoLinha = new LineChartModel();
			for(Entry<String, Map<Integer,Integer>> eventos : mapEvento.entrySet()){
				LineChartSeries novaSerie = new LineChartSeries();
				novaSerie.setLabel(eventos.getKey());
				for(Entry<Integer,Integer> meses : eventos.getValue().entrySet()){
					novaSerie.set(meses.getKey(), meses.getValue());
				}
				graficoLinha.addSeries(novaSerie);
			}
			graficoLinha.setLegendPosition("ne");
			graficoLinha.setTitle(titulo);
			Axis yAxis = graficoLinha.getAxis(AxisType.Y);
			yAxis.setLabel("Quantidade");
			yAxis.setMin(0);
			yAxis.setTickCount(11);
			yAxis.setMax(maximoY + 1);
			Axis xAxis = graficoLinha.getAxis(AxisType.X);
			xAxis.setMin(1);
			xAxis.setTickCount(12);
			xAxis.setMax(12);
			xAxis.setTickFormat("%d");
			xAxis.setLabel("Mês");
			return graficoLinha;
		}
	}

	/**
	 * Comparing mes against int literals unboxes it, so a null argument throws
	 * NullPointerException instead of reaching the final return.
	 */
	public static String obtemNomeMes(Integer mes){
		if(mes == 1){
			return "janeiro";
		}else if(mes == 2){
			return "fevereiro";
		}else if(mes == 3){
			return "março";
		}else if(mes == 4){
			return "abril";
		}else if(mes == 5){
			return "maio";
		}else if(mes == 6){
			return "junho";
		}else if(mes == 7){
			return "julho";
		}else if(mes == 8){
			return "agosto";
		}else if(mes == 9){
			return "setembro";
		}else if(mes == 10){
			return "outubro";
		}else if(mes == 11){
			return "novembro";
		}else if(mes == 12){
			return "dezembro";
		}
		// Mês fora do intervalo de 1 a 12.
		return null;
	}

	/**
	 * Counts events per name and makes one slice per name, sized by that count; for example, 3
	 * logins and 1 logout give slices of 3 and 1, a three-to-one split.
	 */
	public static PieChartModel gerarGraficoPizza(List<Evento> listaEventos) {
		/*
		 * Transforma uma lista de eventos em um mapa Evento,Quantidade
		 * */
		HashMap<String, Integer> mapEvento = new HashMap<String, Integer>();
		for (Evento evento : listaEventos) {
			String funcionalidade = evento.getNome();
			if(mapEvento.containsKey(funcionalidade)){
				Integer novoValor = mapEvento.get(funcionalidade) + 1;
				mapEvento.put(funcionalidade, novoValor);
			}else{
				mapEvento.put(funcionalidade, 1);
			}
		}
		/*
		 * Transforma o mapa de eventos em um grafico de pizza
		 * */
		PieChartModel graficoPizza = new PieChartModel();
		for(Entry<String, Integer> evento : mapEvento.entrySet()){
			graficoPizza.set(evento.getKey(), evento.getValue());
		}
		// Legend on the east side, unfilled slices with data labels shown, and a fixed diameter of
		// 150.
		graficoPizza.setLegendPosition("e");
		graficoPizza.setFill(false);
		graficoPizza.setShowDataLabels(true);
		graficoPizza.setDiameter(150);
		return graficoPizza;
	}

	/**
	 * One series per event name, each holding a single bar under the category dia, so all names
	 * appear side by side in one group; the y axis runs from 0 to the largest count plus one.
	 */
	public static BarChartModel gerarGraficoBar(List<Evento> listaEventos, String dia) {
		Integer maximoY = 0;
		HashMap<String, Integer> mapEvento = new HashMap<String, Integer>();
		for (Evento evento : listaEventos) {
			String funcionalidade = evento.getNome();
			if(mapEvento.containsKey(funcionalidade)){
				Integer novoValor = mapEvento.get(funcionalidade) + 1;
				mapEvento.put(funcionalidade, novoValor);
			}else{
				mapEvento.put(funcionalidade, 1);
			}
		}
		BarChartModel barModel = new BarChartModel();
		for(Entry<String, Integer> evento : mapEvento.entrySet()){
			ChartSeries chartSeries = new ChartSeries();
			chartSeries.setLabel(evento.getKey());
			Integer quantidade = evento.getValue();
			chartSeries.set(dia, quantidade);
			barModel.addSeries(chartSeries);
			// For example, counts of 2 and 5 give maximoY 5 and a y axis from 0 to 6.
			if(quantidade > maximoY){
				maximoY = quantidade;
			}
		}
		barModel.setLegendPosition("ne");
		Axis xAxis = barModel.getAxis(AxisType.X);
		xAxis.setLabel("Funcionalidade");
		Axis yAxis = barModel.getAxis(AxisType.Y);
		yAxis.setLabel("Quantidade");
		yAxis.setMin(0);
		yAxis.setMax(maximoY + 1);
		return barModel;
	}

}
