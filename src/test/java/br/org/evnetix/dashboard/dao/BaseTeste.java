package br.org.evnetix.dashboard.dao;

import br.org.evnetix.dashboard.helper.JsonHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Opens the DAO layer on the MariaDB database of the "evnetix-dashboard" unit, and imports two
 * JSON logs through JsonHelper after emptying the events.
 */
public abstract class BaseTeste {

	public static final String LOJA = "{\"sistema\": \"Loja\", \"eventos\": ["
			+ "{\"funcionalidade\": \"login\", \"user\": \"ana\", \"time\": \"2015-03-05 09:10:00\"},"
			+ "{\"funcionalidade\": \"login\", \"user\": \"bruno\", \"time\": \"2015-03-05 09:40:00\"},"
			+ "{\"funcionalidade\": \"compra\", \"user\": \"ana\", \"time\": \"2015-03-05 14:05:00\"},"
			+ "{\"funcionalidade\": \"compra\", \"user\": \"ana\", \"time\": \"2015-07-20 10:00:00\"}]}";
	public static final String BIBLIOTECA = "{\"sistema\": \"Biblioteca\", \"eventos\": ["
			+ "{\"funcionalidade\": \"emprestimo\", \"user\": \"carla\", \"time\": \"2015-03-05 16:30:00\"}]}";

	@BeforeClass
	public static void inicia() {
		DaoFactory.init();
	}

	@AfterClass
	public static void encerra() {
		DaoFactory.destroy();
	}

	/**
	 * Empties the events and imports the two logs above through JsonHelper.
	 */
	public static void importaLogs() throws Exception {
		DaoFactory.getManager().getTransaction().begin();
		DaoFactory.getManager().createQuery("delete from Evento").executeUpdate();
		DaoFactory.getManager().getTransaction().commit();
		new JsonHelper().processa(arquivo(LOJA));
		new JsonHelper().processa(arquivo(BIBLIOTECA));
	}

	public static File arquivo(String log) throws Exception {
		File arquivo = File.createTempFile("log", ".json");
		arquivo.deleteOnExit();
		Files.write(arquivo.toPath(), log.getBytes(StandardCharsets.UTF_8));
		return arquivo;
	}

}
