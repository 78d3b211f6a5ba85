/*
 * Resolves three fixed letter salutations from the generic id/name table salutation_letter and
 * caches them. Each getter runs init on first use. init scans all rows once, matching names
 * case-insensitively, and throws if any of the three is absent, so after a successful init all
 * three fields are set.
 */
package de.renvofen.helpdesk.client.database;

import de.renvofen.helpdesk.shared.database.DBName;
import de.renvofen.helpdesk.shared.database.DatabaseConnection;
import de.renvofen.helpdesk.shared.entity.SalutationLetterDAO;
import de.renvofen.helpdesk.shared.entity.staticdata.SalutationLetter;

import java.util.List;

public class SalutationLetterDAOImpl extends GenericIdNameDAOImpl<SalutationLetter> implements SalutationLetterDAO {

    public SalutationLetterDAOImpl(Database database) {
        super(database, SalutationLetter.class, DatabaseConnection.getDatabaseName(DBName.renvofen), "salutation_letter");
    }

    private SalutationLetter sgh;
    private SalutationLetter sgf;
    private SalutationLetter sgduh;

    /**
     * When several rows match the same text, the last one in getAll order wins.
     */
    private void init(){
        List<SalutationLetter> alle = getAll();
        for(SalutationLetter salutation : alle){
            if("sehr geehrter herr".equalsIgnoreCase(salutation.getName())){
                this.sgh = salutation;
            }else if("sehr geehrte frau".equalsIgnoreCase(salutation.getName())){
                this.sgf = salutation;
            }else if("sehr geehrte damen und herren".equalsIgnoreCase(salutation.getName())){
                this.sgduh = salutation;
            }
        }

        // A failed init keeps the entries it found but leaves the missing one null, so the next
        // getter call for that one scans again.
        if(this.sgh == null) throw new RuntimeException("Es konnte keine Briefanrede für 'Sehr geehrter Herr' gefunden werden");
        if(this.sgf == null) throw new RuntimeException("Es konnte keine Briefanrede für 'Sehr geehrte Frau' gefunden werden");
        if(this.sgduh == null) throw new RuntimeException("Es konnte keine neutrale Briefanrede gefunden werden");
    }

    @Override
    public SalutationLetter getSehrGeehrterHerr() {
        if(sgh == null) init();
        return this.sgh;
    }

    @Override
    public SalutationLetter getSehrGeehrteFrau() {
        if(sgf == null) init();
        return this.sgf;
    }

    @Override
    public SalutationLetter getNeutral() {
        if(sgduh == null) init();
        return this.sgduh;
    }
}
