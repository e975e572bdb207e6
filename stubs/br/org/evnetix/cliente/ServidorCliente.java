package br.org.evnetix.cliente;

import br.org.evnetix.core.Event;
import br.org.evnetix.core.GsonFactory;
import br.org.evnetix.core.SistemaLog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * Substituto do webservice "evnetix client" de um sistema monitorado, que não se obtém aqui. Serve
 * um log JSON, no formato que o JsonHelper lê, sob /evnetix-cliente: GET /rest/evnetix/sistema
 * responde o nome do sistema (text/plain) e GET /rest/evnetix/eventos os eventos ainda não
 * entregues, em XML, cada evento uma só vez.
 */
public class ServidorCliente {

	private static final String RAIZ = "/evnetix-cliente/rest/evnetix";
	private final SistemaLog log;
	private int entregues;

	private ServidorCliente(SistemaLog log) {
		this.log = log;
	}

	/**
	 * Lê o log e começa a servi-lo em localhost na porta dada (0 escolhe uma livre).
	 */
	public static HttpServer inicia(File arquivo, int porta) throws IOException {
		ServidorCliente cliente;
		try (Reader reader = new FileReader(arquivo, StandardCharsets.UTF_8)) {
			cliente = new ServidorCliente(GsonFactory.getGson().fromJson(reader, SistemaLog.class));
		}
		HttpServer servidor = HttpServer.create(new InetSocketAddress("localhost", porta), 0);
		servidor.createContext(RAIZ + "/sistema", troca -> responde(troca, "text/plain", cliente.log.getSistema()));
		servidor.createContext(RAIZ + "/eventos", troca -> responde(troca, "application/xml", cliente.novosEventos()));
		servidor.start();
		return servidor;
	}

	private synchronized String novosEventos() {
		List<Event> eventos = log.getEventos();
		StringWriter xml = new StringWriter();
		xml.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?><events>");
		try {
			Marshaller marshaller = JAXBContext.newInstance(Event.class).createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
			for (Event evento : eventos.subList(entregues, eventos.size())) {
				marshaller.marshal(evento, xml);
			}
		} catch (JAXBException e) {
			throw new IllegalStateException(e);
		}
		xml.write("</events>");
		System.out.println("Eventos entregues: " + (eventos.size() - entregues));
		entregues = eventos.size();
		return xml.toString();
	}

	private static void responde(HttpExchange troca, String tipo, String corpo) throws IOException {
		byte[] bytes = corpo.getBytes(StandardCharsets.UTF_8);
		troca.getResponseHeaders().set("Content-Type", tipo + "; charset=UTF-8");
		troca.sendResponseHeaders(200, bytes.length);
		try (OutputStream saida = troca.getResponseBody()) {
			saida.write(bytes);
		}
	}

	/**
	 * Argumentos: o arquivo do log JSON e, opcionalmente, a porta (8080).
	 */
	public static void main(String[] args) throws IOException {
		int porta = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
		inicia(new File(args[0]), porta);
		System.out.println("Servindo " + args[0] + " em http://localhost:" + porta + "/evnetix-cliente");
	}

}
