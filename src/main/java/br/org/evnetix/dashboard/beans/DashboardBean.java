/*
 * Backs the dashboard view: init loads the system names and the fixed period, month and year
 * options, and the rest of the work happens in later requests of the same view, since the bean is
 * view scoped. Choosing a system fills the user and event filters from its events. Choosing a
 * period sets which of the day, month or year inputs are shown. pesquisar runs the matching
 * EventoDAO query and turns the result into line, pie and bar chart models through GraficosHelper,
 * then sets showGrafico.
 */
package br.org.evnetix.dashboard.beans;

import br.org.evnetix.dashboard.dao.EventoDAO;
import br.org.evnetix.dashboard.entidades.Evento;
import br.org.evnetix.dashboard.helper.GraficosHelper;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.context.FacesContext;

import org.primefaces.model.chart.BarChartModel;
import org.primefaces.model.chart.LineChartModel;
import org.primefaces.model.chart.PieChartModel;

/**
 * Bean responsavel por manipular as telas do dashboard
 */
@ManagedBean
@ViewScoped
public class DashboardBean implements Serializable {

	/**
	 * Each filter map uses a name as both key and value, so a name returned many times by a query
	 * is kept only once.
	 */
	private Map<String, String> sistemas;
	private Map<String, String> usuarios;
	private Map<String, String> eventos;
	private List<String> periodos;
	private List<Integer> meses;
	private List<Integer> anos;
	private LineChartModel graficoLinha;
	private PieChartModel graficoPizza;
	private BarChartModel graficoBar;
	private EventoDAO eventoDAO;
	/**
	 * Holds the latest query result; onSistemaChange and every search branch of pesquisar
	 * overwrite it.
	 */
	private List<Evento> findBySistema;
	private String sistema;
	private String usuario;
	private String evento;
	private String periodo;
	private Integer mes;
	private Integer ano;
	/**
	 * Day searched when the period is Dia; it starts as the moment init runs.
	 */
	private Date data;
	/**
	 * init and onPeriodoChange leave exactly one of showDia, showMes and showAno true; the setters
	 * do not keep that rule.
	 */
	private boolean showDia;
	private boolean showMes;
	private boolean showAno;
	private boolean showGrafico;

	/**
	 * These labels are both the period options and the values onPeriodoChange and pesquisar
	 * compare periodo against, so the texts must stay identical.
	 */
	private final String DIA = "Dia";
	private final String MES = "Mês";
	private final String ANO = "Ano";

	@PostConstruct
	public void init() {
		// The DAO made here serves every later query of this view.
		eventoDAO = new EventoDAO();
		sistemas = new HashMap<String, String>();
		usuarios = new HashMap<String, String>();
		eventos = new HashMap<String, String>();
		meses = new ArrayList<Integer>();
		anos = new ArrayList<Integer>();

		List<String> findSistemas = eventoDAO.findSistemas();
		for (String sist : findSistemas) {
			// findSistemas yields one entry per event row, so this put is what reduces them to one
			// entry per system.
			sistemas.put(sist, sist);
		}

		setPeriodos(new ArrayList<String>());
		getPeriodos().add(DIA);
		getPeriodos().add(MES);
		getPeriodos().add(ANO);
		// Dia is the starting period, which matches showDia being true below.
		periodo = DIA;
		data = new Date();
		showDia = true;
		showMes = false;
		showAno = false;
		setShowGrafico(false);

		// Months 1 to 12.
		for (int i = 1; i < 13; i++) {
			meses.add(i);
		}

		// The upper bound is exclusive, so the years offered are 2013, 2014 and 2015.
		for (int i = 2013; i < 2016; i++) {
			anos.add(i);
		}
	}

	/**
	 * This fills the user and event filters from every event of the chosen system. The maps are
	 * emptied first, so they hold the chosen system's names only.
	 */
	public void onSistemaChange() {
		findBySistema = eventoDAO.findBySistema(getSistema());
		usuarios.clear();
		eventos.clear();
		for (Evento evento : findBySistema) {
			usuarios.put(evento.getUsuarioSistema(), evento.getUsuarioSistema());
			eventos.put(evento.getNome(), evento.getNome());
		}
	}

	/**
	 * Any period other than Dia or Mês selects the year input.
	 */
	public void onPeriodoChange() {
		if (getPeriodo().equals(DIA)) {
			showDia = true;
			showMes = false;
			showAno = false;
		} else if (getPeriodo().equals(MES)) {
			showDia = false;
			showMes = true;
			showAno = false;
		} else {
			showDia = false;
			showMes = false;
			showAno = true;
		}
	}

	public void pesquisar() {
		// A system equal to the text "null" only adds a warning; nothing is queried and earlier
		// charts and showGrafico stay as they were.
		if (getSistema().equals("null")) {
			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_WARN, "", "Escolha o nome do sistema");
			FacesContext.getCurrentInstance().addMessage(null, message);
		} else if (getPeriodo().equals(DIA)) {
			findBySistema = eventoDAO.findbySistemaUsuarioEventoData(getSistema(), getUsuario(), getEvento(), getData());
			// An empty result adds an info message and keeps the previous charts and showGrafico,
			// so charts from an earlier search stay visible.
			if (findBySistema.isEmpty()) {
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, "", "Não há dados para essa data!");
				FacesContext.getCurrentInstance().addMessage(null, message);
			} else {
				// For example, 5 March 2015 is formatted as "05/03/15" and used in both the line
				// chart title and the bar chart label.
				SimpleDateFormat dataFormatada = new SimpleDateFormat("dd/MM/yy");
				String dia = dataFormatada.format(data);
				String titulo = "Gráfico do dia " + dia;
				// All three charts are built from the same result list; the period label tells
				// gerarGrafico how to group it.
				graficoLinha = GraficosHelper.gerarGrafico(DIA, titulo, findBySistema);
				graficoPizza = GraficosHelper.gerarGraficoPizza(findBySistema);
				graficoBar = GraficosHelper.gerarGraficoBar(findBySistema, dia);
				setShowGrafico(true);
			}
		} else if (getPeriodo().equals(MES)) {
			// Month search takes both mes and ano; neither has a default in init, so both must be
			// chosen in the view first.
			findBySistema = eventoDAO.findbySistemaUsuarioEventoMes(getSistema(), getUsuario(), getEvento(), getMes(),
					getAno());
			if (findBySistema.isEmpty()) {
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, "", "Não há dados para esse mês!");
				FacesContext.getCurrentInstance().addMessage(null, message);
			} else {
				// With mes 3 and ano 2015 the label is the name GraficosHelper gives month 3
				// followed by " de 2015".
				String mesAno = GraficosHelper.obtemNomeMes(getMes()) + " de " + getAno();
				String titulo = "Gráfico de " + mesAno;
				graficoLinha = GraficosHelper.gerarGrafico(MES, titulo, findBySistema);
				graficoPizza = GraficosHelper.gerarGraficoPizza(findBySistema);
				graficoBar = GraficosHelper.gerarGraficoBar(findBySistema, mesAno);
				setShowGrafico(true);
			}
		} else {
			// Year search filters by ano alone and labels the bar chart with the year as text,
			// e.g. "2015".
			findBySistema = eventoDAO.findbySistemaUsuarioEventoAno(getSistema(), getUsuario(), getEvento(), getAno());
			if (findBySistema.isEmpty()) {
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, "", "Não há dados para esse ano!");
				FacesContext.getCurrentInstance().addMessage(null, message);
			} else {
				String titulo = "Gráfico do ano de " + getAno();
				graficoLinha = GraficosHelper.gerarGrafico(ANO, titulo, findBySistema);
				graficoPizza = GraficosHelper.gerarGraficoPizza(findBySistema);
				graficoBar = GraficosHelper.gerarGraficoBar(findBySistema, getAno().toString());
				setShowGrafico(true);
			}
		}
	}

	/**
	 * The getters return the map instances themselves, so the view sees the entries
	 * onSistemaChange puts into them.
	 */
	public Map<String, String> getSistemas() {
		return sistemas;
	}

	public Map<String, String> getUsuarios() {
		return usuarios;
	}

	public String getSistema() {
		return sistema;
	}

	public void setSistema(String sistema) {
		this.sistema = sistema;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public LineChartModel getGraficoLinha() {
		return graficoLinha;
	}

	public void setGraficoLinha(LineChartModel graficoLinha) {
		this.graficoLinha = graficoLinha;
	}

	public Map<String, String> getEventos() {
		return eventos;
	}

	public void setEventos(Map<String, String> eventos) {
		this.eventos = eventos;
	}

	public String getEvento() {
		return evento;
	}

	public void setEvento(String evento) {
		this.evento = evento;
	}

	public String getPeriodo() {
		return periodo;
	}

	public void setPeriodo(String periodo) {
		this.periodo = periodo;
	}

	public List<String> getPeriodos() {
		return periodos;
	}

	public void setPeriodos(List<String> periodos) {
		this.periodos = periodos;
	}

	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	public boolean getShowDia() {
		return showDia;
	}

	public void setShowDia(boolean showDia) {
		this.showDia = showDia;
	}

	public boolean isShowMes() {
		return showMes;
	}

	public void setShowMes(boolean showMes) {
		this.showMes = showMes;
	}

	public boolean isShowAno() {
		return showAno;
	}

	public void setShowAno(boolean showAno) {
		this.showAno = showAno;
	}

	public List<Integer> getMeses() {
		return meses;
	}

	public void setMeses(List<Integer> meses) {
		this.meses = meses;
	}

	public List<Integer> getAnos() {
		return anos;
	}

	public void setAnos(List<Integer> anos) {
		this.anos = anos;
	}

	public Integer getMes() {
		return mes;
	}

	public void setMes(Integer mes) {
		this.mes = mes;
	}

	public Integer getAno() {
		return ano;
	}

	public void setAno(Integer ano) {
		this.ano = ano;
	}

	public boolean getShowGrafico() {
		return showGrafico;
	}

	public void setShowGrafico(boolean showGrafico) {
		this.showGrafico = showGrafico;
	}

	public PieChartModel getGraficoPizza() {
		return graficoPizza;
	}

	public void setGraficoPizza(PieChartModel graficoPizza) {
		this.graficoPizza = graficoPizza;
	}

	public BarChartModel getGraficoBar() {
		return graficoBar;
	}

	public void setGraficoBar(BarChartModel graficoBar) {
		this.graficoBar = graficoBar;
	}

}
