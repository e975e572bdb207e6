package br.org.evnetix.core;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Substituto da biblioteca evnetix core, que não se obtém aqui: só os membros que o dashboard usa.
 * Um evento de uso: a funcionalidade, o usuário e o horário. É lido de XML (JAXB) e de JSON (Gson).
 */
@XmlRootElement(name = "event")
@XmlAccessorType(XmlAccessType.FIELD)
public class Event {

	private String funcionalidade;
	private String user;
	private Date time;

	public String getFuncionalidade() {
		return funcionalidade;
	}

	public String getUser() {
		return user;
	}

	public Date getTime() {
		return time;
	}

}
