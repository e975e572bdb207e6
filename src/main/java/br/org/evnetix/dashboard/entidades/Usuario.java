/*
 * JPA entity with only a database-generated id; DaoTest counts its rows to check
 * UsuarioDAO.adiciona.
 */
package br.org.evnetix.dashboard.entidades;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Usuário do dashboard.
 */
@Entity
public class Usuario {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

}
