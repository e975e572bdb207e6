package br.org.evnetix.dashboard.webservice;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Implements the servlet context callbacks for web application startup and shutdown; neither one
 * takes any action.
 */
public class ContextoListener implements ServletContextListener {

    @Override
    public void contextInitialized(ServletContextEvent sce) {
    }

    @Override
    public void contextDestroyed(ServletContextEvent sce) {
    }
}
