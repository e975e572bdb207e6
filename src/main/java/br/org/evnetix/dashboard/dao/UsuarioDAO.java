package br.org.evnetix.dashboard.dao;

import br.org.evnetix.dashboard.entidades.Usuario;

/**
 *  Classe DAO para persistencia da classe {@link Usuario}.
 */
public class UsuarioDAO extends BaseDAO{
	
	/**
	 * No transaction is begun here, so the caller decides when the insert is committed.
	 */
	public void adiciona(Usuario usuario){
		getManager().persist(usuario);
	}

}
