/*
 * Provides salutation rows through the generic id/name DAO and exposes three fixed salutations
 * found by name. They are filled lazily: a getter whose field is null runs init, which scans
 * getAll() and sets all three at once.
 */
package de.renvofen.helpdesk.client.database;

import de.renvofen.helpdesk.shared.database.DBName;
import de.renvofen.helpdesk.shared.database.DatabaseConnection;
import de.renvofen.helpdesk.shared.entity.SalutationDAO;
import de.renvofen.helpdesk.shared.entity.staticdata.Salutation;

import java.util.List;

/**
 * implementation of interface SalutationDAO
 * 
 */
public class SalutationDAOImpl extends GenericIdNameDAOImpl<Salutation> implements SalutationDAO
{
	/**
	 * the object for the salutation 'man'
	 */
	private Salutation herr;

	/**
	 * the object for the salutation 'woman'
	 */
	private Salutation frau;

	/**
	 * the object for the salutation 'neutral'
	 */
	private Salutation neutral;
	
	/**
	 * the constructor
	 * 
	 * @param database the instance of the data base
	 */
	public SalutationDAOImpl(final Database database)
	{
		// The base class receives the entity class, the database name resolved for DBName.renvofen
		// and the string "salutation".
		super(database, Salutation.class, DatabaseConnection.getDatabaseName(DBName.renvofen), "salutation");
	}

	/**
	 * init salutation details
	 */
	private void init()
	{
		// Names match ignoring case, so "Herr" and "HERR" both match. If several rows share a
		// name, the last one wins.
		final List<Salutation> alle = getAll();
		for (final Salutation salutation : alle)
		{
			if ("herr".equalsIgnoreCase(salutation.getName()))
			{
				herr = salutation;
				continue;
			}
			if ("frau".equalsIgnoreCase(salutation.getName()))
			{
				frau = salutation;
				continue;
			}
			if ("ohne".equalsIgnoreCase(salutation.getName()))
			{
				neutral = salutation;
			}
		}
		// A missing salutation throws, but fields found before it stay set for later getters.
		if (herr == null)
		{
			throw new RuntimeException("Es konnte keine Anrede für 'Herr' gefunden werden");
		}
		if (frau == null)
		{
			throw new RuntimeException("Es konnte keine Anrede für 'Frau' gefunden werden");
		}
		if (neutral == null)
		{
			throw new RuntimeException("Es konnte keine neutrale Anrede gefunden werden");
		}
	}

	@ Override
	public Salutation getHerr()
	{
		// After one successful init, every getter returns without querying again.
		if (herr == null)
		{
			init();
		}
		return herr;
	}

	@ Override
	public Salutation getFrau()
	{
		if (frau == null)
		{
			init();
		}
		return frau;
	}

	@ Override
	public Salutation getNeutral()
	{
		if (neutral == null)
		{
			init();
		}

		return neutral;
	}
}
