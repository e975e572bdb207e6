package br.org.evnetix.dashboard.dao;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Classe que ao iniciar o servidor inicializar o DAO.
 */
public class ContextoListener implements ServletContextListener {

	@Override
	public void contextInitialized(ServletContextEvent sce) {
		// The factory and both managers are created once, at startup.
		DaoFactory.init();
	}

	@Override
	public void contextDestroyed(ServletContextEvent sce) {
		// Both managers and the factory are closed on shutdown.
		DaoFactory.destroy();
	}

}
