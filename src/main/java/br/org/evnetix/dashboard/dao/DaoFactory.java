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
	 * One factory and managerEspecial are shared by all requests; each thread reads through its own
	 * manager. EventoDAO.adiciona writes through managerEspecial, keeping its transaction apart from
	 * the managers used for reads.
	 */
	private static EntityManagerFactory factory;
	private static ThreadLocal<EntityManager> manager;
	private static EntityManager managerEspecial;

	public static void init() {
		factory = Persistence.createEntityManagerFactory("evnetix-dashboard");
		manager = ThreadLocal.withInitial(factory::createEntityManager);
		managerEspecial = factory.createEntityManager();
	}

	public static void destroy() {
		manager.get().close();
		managerEspecial.close();
		factory.close();
	}

	/**
	 * This thread's read manager is replaced with a fresh one, so its later queries start from an
	 * empty persistence context.
	 */
	public static void atualiza() {
		manager.get().close();
		manager.set(factory.createEntityManager());
	}

	public static EntityManager getManager() {
		return manager.get();
	}
	
	public static EntityManager getManagerEspecial() {
		return managerEspecial;
	}
}
