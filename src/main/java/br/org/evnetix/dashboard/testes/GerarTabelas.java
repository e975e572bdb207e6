package br.org.evnetix.dashboard.testes;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

public class GerarTabelas {

	public static void main(String[] args) {

		// Creating the factory for the "evnetix-dashboard" unit is the whole job; it is closed at
		// once and no EntityManager is opened.
		EntityManagerFactory emf = Persistence.createEntityManagerFactory("evnetix-dashboard");
		emf.close();
	}
}
