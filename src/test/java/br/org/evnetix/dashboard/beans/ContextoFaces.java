package br.org.evnetix.dashboard.beans;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

/**
 * Puts a mocked FacesContext, with a mocked ExternalContext, in place for the beans to find.
 */
public abstract class ContextoFaces extends FacesContext {

	public static FacesContext simula() {
		FacesContext contexto = mock(FacesContext.class);
		ExternalContext externo = mock(ExternalContext.class);
		when(contexto.getExternalContext()).thenReturn(externo);
		setCurrentInstance(contexto);
		return contexto;
	}

}
