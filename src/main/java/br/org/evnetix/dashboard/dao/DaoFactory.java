package br.org.evnetix.dashboard.dao;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Classe que estabelece conxão com o banco de dados atravéz da classe
 * <b>Persistence</b>.
 * 
 * @see Persistence
 */
public class DaoFactory {

	/**
	 * One factory and two managers are shared by all requests. EventoDAO.adiciona writes through
	 * managerEspecial, keeping its transaction apart from the manager used for reads.
	 */
	private static EntityManagerFactory factory;
	private static EntityManager manager;
	private static EntityManager managerEspecial;

	public static void init() {
		factory = Persistence.createEntityManagerFactory("evnetix-dashboard");
		manager = factory.createEntityManager();
		managerEspecial = factory.createEntityManager();
	}

	public static void destroy() {
		manager.close();
		managerEspecial.close();
		factory.close();
	}

	/**
	 * The read manager is replaced with a fresh one, so later queries start from an empty
	 * persistence context.
	 */
	public static void atualiza() {
		manager.close();
		manager = factory.createEntityManager();
	}

	public static EntityManager getManager() {
		return manager;
	}
	
	public static EntityManager getManagerEspecial() {
		return managerEspecial;
	}
}
