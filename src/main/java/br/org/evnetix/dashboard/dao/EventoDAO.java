/*
 * Reads and writes Evento rows. adiciona persists through the shared special manager in its own
 * transaction, while the finders read through the calling thread's manager with Hibernate Criteria
 * or JPA criteria. The three search methods filter by system, optionally by user and event name,
 * then by day, month or year of the time column in SQL.
 */
package br.org.evnetix.dashboard.dao;

import br.org.evnetix.dashboard.entidades.Evento;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

/**
 * Classe DAO para persistencia da classe {@link Evento}.
 */
public class EventoDAO extends BaseDAO{

	/**
	 * A failed persist or commit is rolled back and thrown on, so the caller knows the event was not
	 * stored.
	 */
	public void adiciona(Evento evento) {
		DaoFactory.getManagerEspecial().getTransaction().begin();
		try {
			DaoFactory.getManagerEspecial().persist(evento);
			DaoFactory.getManagerEspecial().getTransaction().commit();
		} catch (RuntimeException e) {
			DaoFactory.getManagerEspecial().getTransaction().rollback();
			throw e;
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<Evento> findBySistema (String sistema){
		Criteria criteria = getSession().createCriteria(Evento.class);
		criteria.add(Restrictions.eq("sistema", sistema));
		return criteria.list();
	}
	
	/**
	 * Selects the sistema of every event row, so a system appears once per event; DashboardBean
	 * reduces them with a map.
	 */
	public List <String> findSistemas (){
		 CriteriaBuilder cb = getManager().getCriteriaBuilder();
		 CriteriaQuery <String> c = cb.createQuery(String.class);
		 Root<Evento> evento = c.from(Evento.class);
		 c.select(evento.<String>get("sistema"));
		 return getManager().createQuery(c).getResultList();
	}
	
	@SuppressWarnings("unchecked")
	public List<Evento> findbySistemaUsuarioEventoData (String sistema, String usuario, String evento, Date data){
		// Only the day search replaces the thread's manager first, so it reads from a fresh
		// persistence context instead of entities cached by earlier queries.
		DaoFactory.atualiza();
		Criteria criteria = getSession().createCriteria(Evento.class);
		criteria.add(Restrictions.eq("sistema", sistema));
		// o valor "null" indica que o filtro não foi escolhido na tela
		if(!usuario.equals("null"))
			criteria.add(Restrictions.eq("usuarioSistema", usuario));
		if(!evento.equals("null"))
			criteria.add(Restrictions.eq("nome", evento));
		SimpleDateFormat dataFormatada = new SimpleDateFormat("yyyy-MM-dd");
		// The day is formatted as yyyy-MM-dd and matched as text inside time, e.g. rows whose time
		// contains "2015-03-05".
		criteria.add(Restrictions.sqlRestriction("time like '%"+dataFormatada.format(data)+"%'"));
		return criteria.list();
	}
	
	@SuppressWarnings("unchecked")
	public List<Evento> findbySistemaUsuarioEventoMes (String sistema, String usuario, String evento, Integer mes, Integer ano){
		Criteria criteria = getSession().createCriteria(Evento.class);
		criteria.add(Restrictions.eq("sistema", sistema));
		if(!usuario.equals("null"))
			criteria.add(Restrictions.eq("usuarioSistema", usuario));
		if(!evento.equals("null"))
			criteria.add(Restrictions.eq("nome", evento));
		// With mes 3 and ano 2015 the SQL gets MONTH(time) = 3 and YEAR(time) = 2015.
		criteria.add(Restrictions.sqlRestriction("MONTH(time) = "+mes));
		criteria.add(Restrictions.sqlRestriction("YEAR(time) = "+ano));
		return criteria.list();
	}
	
	@SuppressWarnings("unchecked")
	public List<Evento> findbySistemaUsuarioEventoAno (String sistema, String usuario, String evento, Integer ano){
		Criteria criteria = getSession().createCriteria(Evento.class);
		criteria.add(Restrictions.eq("sistema", sistema));
		if(!usuario.equals("null"))
			criteria.add(Restrictions.eq("usuarioSistema", usuario));
		if(!evento.equals("null"))
			criteria.add(Restrictions.eq("nome", evento));
		// Only the year is compared here, through YEAR(time).
		criteria.add(Restrictions.sqlRestriction("YEAR(time) = "+ano));
		return criteria.list();
	}
}
