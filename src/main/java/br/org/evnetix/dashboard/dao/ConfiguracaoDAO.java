package br.org.evnetix.dashboard.dao;

import br.org.evnetix.dashboard.entidades.Configuracao;

import java.util.List;

/**
 * Classe DAO para persistencia da classe {@link Configuracao}.
 */
public class ConfiguracaoDAO extends BaseDAO {

	/**
	 * O gerenciador desta thread é renovado antes, para ler o que outra thread gravou.
	 */
	public List<Configuracao> findAll() {
		DaoFactory.atualiza();
		return getManager().createQuery("from Configuracao", Configuracao.class).getResultList();
	}

	/**
	 * Grava uma configuração nova ou já guardada, na sua própria transação.
	 */
	public void update(Configuracao configuracao) {
		getManager().getTransaction().begin();
		getManager().merge(configuracao);
		getManager().getTransaction().commit();
	}

}
