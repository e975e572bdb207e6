/*
 * Polls a REST service on a background thread and hands the events it reads to
 * AdicionaEventosHelper for storage. On start, run fetches the system name once as plain text from
 * the address plus the sistema suffix. It then loops: sleep for tempo, fetch the event list as
 * XML, and pass it with that name to persisteEventos. A non-200 status or a read or persist
 * failure throws and ends the thread, and an interrupt stops the loop.
 */
package br.org.evnetix.dashboard.webservice;

import br.org.evnetix.core.Event;
import br.org.evnetix.dashboard.helper.AdicionaEventosHelper;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.GenericType;
import com.sun.jersey.api.client.WebResource;

import java.util.List;

public class WebServiceThread extends Thread {

	private String endereco;
	private Integer tempo;
	private final String SUFIXO = "/rest/evnetix/sistema";
	private final String SUFIXO_EVENTO = "/rest/evnetix/eventos";
	private AdicionaEventosHelper helper = new AdicionaEventosHelper();

	/**
	 * A null tempo fails on unboxing; for example, 5 seconds becomes 5000 ms, and values above
	 * about 2147483 overflow int.
	 */
	public WebServiceThread(String endereco, Integer tempo) {
		// tempo recebido em segundos, guardado em milissegundos
		this.tempo = tempo * 1000;
		this.endereco = endereco;
	}

	@Override
	public void run() {
		WebResource webResource = Client.create().resource(endereco + SUFIXO);
		final ClientResponse response = webResource.accept("text/plain").get(ClientResponse.class);
		if (response.getStatus() != 200) {
			throw new RuntimeException(
					"O Dashboard nao conseguiu conexao webservice com a url passada. Failed : HTTP error code : "
							+ response.getStatus());
		}
		String nomeSistema;
		try {
			// If the body can't be read, the thread ends before any polling.
			nomeSistema = response.getEntity(String.class);
		} catch (Exception e) {
			throw new RuntimeException("O Dashboard nao conseguiu ler o nome do sistema", e);
		}

		System.out.println(nomeSistema);

		while (true) {
			try {
				// An interrupt during sleep throws here and clears the flag, so this break is what
				// ends the loop in that case.
				sleep(tempo);
			} catch (InterruptedException e1) {
				break;
			}

			webResource = Client.create().resource(endereco + SUFIXO_EVENTO);
			final ClientResponse responseEventos = webResource.accept("application/xml").get(ClientResponse.class);
			if (responseEventos.getStatus() != 200) {
				throw new RuntimeException(
						"O Dashboard nao conseguiu conexao webservice com a url passada. Failed : HTTP error code : "
								+ responseEventos.getStatus());
			}
			try {
				List<Event> eventos = responseEventos.getEntity(new GenericType<List<Event>>() {
				});
				System.out.println("Número de eventos consumidos: " + eventos.size());
				helper.persisteEventos(nomeSistema, eventos);

			} catch (Exception e) {
				// A parse or persist failure ends the thread, as a failed request does.
				throw new RuntimeException("O Dashboard nao conseguiu gravar os eventos consumidos", e);
			}
			// Stops after a batch when the interrupt came during the request or persistence,
			// before sleeping again.
			if (isInterrupted()) {
				break;
			}
		}

	}
}
