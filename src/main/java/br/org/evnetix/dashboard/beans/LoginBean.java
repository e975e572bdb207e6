/*
 * Simulates login: entrar sends the browser to inicioUsuario.xhtml without checking credentials,
 * and a failed redirect only prints its stack trace.
 */
package br.org.evnetix.dashboard.beans;

import java.io.IOException;

import javax.faces.bean.ManagedBean;
import javax.faces.context.FacesContext;

/**
 * Bean para simulacao de login do sistema.
 */
@ManagedBean
public class LoginBean {
	
	public String entrar(){
		try {
			FacesContext.getCurrentInstance().getExternalContext().redirect("inicioUsuario.xhtml");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

}
