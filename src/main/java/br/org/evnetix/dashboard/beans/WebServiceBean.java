/*
 * Lets the view start and stop a background thread kept in InstanciaThread and edit its address
 * and interval, which are stored as a Configuracao. init overrides the defaults with the first
 * stored configuration and reads executando from whether the shared thread is alive, since this
 * request-scoped bean is rebuilt per request.
 */
package br.org.evnetix.dashboard.beans;

import br.org.evnetix.dashboard.dao.ConfiguracaoDAO;
import br.org.evnetix.dashboard.entidades.Configuracao;
import br.org.evnetix.dashboard.webservice.InstanciaThread;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.bean.ManagedBean;

@ManagedBean
public class WebServiceBean {
	
	private String endereco = "http://localhost:8080/evnetix-cliente";
	private Integer tempo = 30;
	private boolean executando;
	private Configuracao configuracao;
	private ConfiguracaoDAO configuracaoDAO;
	
	@PostConstruct
	public void init(){
		if(InstanciaThread.getThread() != null && InstanciaThread.getThread().isAlive())
			setExecutando(true);
		else setExecutando(false);
		
		configuracaoDAO = new ConfiguracaoDAO();
		List<Configuracao> findAll = configuracaoDAO.findAll();
		// With no stored row a new Configuracao is kept, and salvar hands that unsaved entity to
		// update.
		if(!findAll.isEmpty()){
			configuracao = findAll.get(0);
			tempo = configuracao.getTempo();
			endereco = configuracao.getEndereco();
		} else {
			configuracao = new Configuracao();
		}
	}
	
	public void start(){
		// The thread is built from the address and interval currently in the bean, so edited
		// values take effect even if not saved.
		InstanciaThread.init(getEndereco(), getTempo());
		InstanciaThread.getThread().start();
		executando = true;
	}
	
	public void stop(){
		// interrupt only asks the thread to stop; executando becomes false without waiting for it
		// to end.
		InstanciaThread.getThread().interrupt();
		executando = false;
	}
	
	public void salvar(){
		configuracao.setEndereco(endereco);
		configuracao.setTempo(tempo);
		configuracaoDAO.update(configuracao);
	}

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public Integer getTempo() {
		return tempo;
	}

	public void setTempo(Integer tempo) {
		this.tempo = tempo;
	}

	public boolean getExecutando() {
		return executando;
	}

	public void setExecutando(boolean executando) {
		this.executando = executando;
	}

}
