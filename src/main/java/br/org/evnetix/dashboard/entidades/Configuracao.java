/*
 * JPA entity read back by ConfiguracaoDAO.findAll and written with ConfiguracaoDAO.update, which
 * merges it in its own transaction; the id is generated by the database.
 */
package br.org.evnetix.dashboard.entidades;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Endereço do webservice do sistema monitorado e intervalo de consulta, em segundos.
 */
@Entity
public class Configuracao {

	/**
	 * IDENTITY leaves the id null until the insert, and merging an instance whose id is null adds
	 * a new row.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String endereco;
	private Integer tempo;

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

}
