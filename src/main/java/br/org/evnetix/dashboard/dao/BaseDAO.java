package br.org.evnetix.dashboard.dao;

import javax.persistence.EntityManager;

import org.hibernate.Session;

/**
 * Classe mãe dos DAOs, a fim de obter o gerenciador de entidades (session).
 */
public class BaseDAO {
	
	/**
	 * This unwraps the shared EntityManager into the Hibernate Session that the Criteria queries
	 * need.
	 */
	public Session getSession() {
		return (Session) getManager().getDelegate();
	}

	protected EntityManager getManager() {
		return DaoFactory.getManager();
	}

}
