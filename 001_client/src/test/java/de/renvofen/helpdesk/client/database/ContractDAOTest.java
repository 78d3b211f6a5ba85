/*
 * Tests the client DAOs behind the customer contracts: DMS contracts with modules and licensepool
 * sharing, IT and CDS contracts, data protection settings (CustomerDSE), SMS options, backup
 * contracts with reported devices, and DMS escalation levels. Each test uses its own customer
 * numbers in the 774xxx range, saves through a DAO and reads the result back through the same DAO.
 * Some tests also read or write tables directly with value and execute. The builders dmsContract,
 * smsOption and backupContract fill the fields with fixed values so that the assertions can
 * compare against them.
 */
package de.renvofen.helpdesk.client.database;

import static de.renvofen.helpdesk.client.database.DaoTestSupport.MODULE_A;
import static de.renvofen.helpdesk.client.database.DaoTestSupport.MODULE_B;
import static de.renvofen.helpdesk.client.database.DaoTestSupport.dao;
import static de.renvofen.helpdesk.client.TestHelpdesk.execute;
import static de.renvofen.helpdesk.client.TestHelpdesk.insertCustomer;
import static de.renvofen.helpdesk.client.database.DaoTestSupport.userId;
import static de.renvofen.helpdesk.client.TestHelpdesk.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import de.renvofen.helpdesk.client.TestHelpdesk;
import de.renvofen.helpdesk.shared.entity.BackupContract;
import de.renvofen.helpdesk.shared.entity.BackupContractDAO;
import de.renvofen.helpdesk.shared.entity.BackupDevice;
import de.renvofen.helpdesk.shared.entity.CDSContract;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.CustomerDSE;
import de.renvofen.helpdesk.shared.entity.DMSContract;
import de.renvofen.helpdesk.shared.entity.DMSContractDAO;
import de.renvofen.helpdesk.shared.entity.DMSEscalationCustomer;
import de.renvofen.helpdesk.shared.entity.DMSEscalationCustomer.EscalationLevel;
import de.renvofen.helpdesk.shared.entity.DMSEscalationCustomerDAO;
import de.renvofen.helpdesk.shared.entity.HelpdeskLogTableModify;
import de.renvofen.helpdesk.shared.entity.ITContract;
import de.renvofen.helpdesk.shared.entity.SMSOption;
import de.renvofen.helpdesk.shared.entity.User;
import de.renvofen.helpdesk.shared.entity.staticdata.BackupContractType;
import de.renvofen.helpdesk.shared.entity.staticdata.Module;

/** The contracts of CustomerFrame's "Verträge" menu, saved, changed and removed. */
class ContractDAOTest {

	/**
	 * Builds an unsaved contract with type 1, DMS type 2, 10 workplaces, a fee of 499.00 and a
	 * start on 2025-01-01. Each id in moduleIds is looked up through the module DAO, so no ids
	 * give an empty module list. A null licensepool means the contract is not shared.
	 */
	private static DMSContract dmsContract(String number, String licensepool, int... moduleIds) throws Exception {
		DMSContract contract = new DMSContract();
		contract.setCustomerNumber(number);
		contract.setDmsContractTypeId(1);
		contract.setDmsType(2);
		contract.setWorkplaceCount(10);
		contract.setMonthlyFee(new BigDecimal("499.00"));
		contract.setContractDate(LocalDate.of(2025, 1, 1));
		contract.setLicensepoolCustomerNumber(licensepool);
		List<Module> modules = new ArrayList<>();
		for (int id : moduleIds) {
			modules.add(dao().getModuleDAO().get(id));
		}
		contract.setModulesList(modules);
		// Only the create fields are set here; the change fields are expected to come from the
		// user passed to save, as checked after the first save.
		contract.setCreateTime(new Date());
		contract.setCreateBy(userId());
		return contract;
	}

	@Test
	void dmsContractIsInsertedChangedSharedLoggedAndDeleted() throws Exception {
		User user = TestHelpdesk.start().getUser();
		insertCustomer("774001", "Autohaus Vertragstest Zentrale", "Ulm", "0731 10");
		Customer branch = insertCustomer("774002", "Autohaus Vertragstest Filiale", "Neu-Ulm", "0731 20");
		DMSContractDAO contracts = dao().getDMSContractDAO();

		DMSContract contract = dmsContract("774001", null, MODULE_A);
		contracts.save(contract, user);
		DMSContract read = contracts.getDMSContractForCustomer("774001");
		// BigDecimal.equals also compares scale, so the fee has to come back as 499.00 and not
		// 499.
		assertEquals(new BigDecimal("499.00"), read.getMonthlyFee());
		assertEquals(LocalDate.of(2025, 1, 1), read.getContractDate());
		assertEquals(List.of("Testmodul A"), read.getModulesList().stream().map(Module::getName).toList());
		assertEquals(user.getId(), read.getChangeBy());

		read.setWorkplaceCount(12);
		// Modules are given as B then A but are read back as A, B, so the order returned by the
		// DAO does not follow the order saved.
		read.setModulesList(List.of(dao().getModuleDAO().get(MODULE_B), dao().getModuleDAO().get(MODULE_A)));
		contracts.save(read, user);
		DMSContract changed = contracts.getDMSContractForCustomer("774001");
		assertEquals(12, changed.getWorkplaceCount());
		assertEquals(List.of("Testmodul A", "Testmodul B"), changed.getModulesList().stream().map(Module::getName).toList());

		// CustomerFrame logs every change; the JSON entry of a DMS contract goes into the same table
		dao().getHelpdeskLogDAO().log(contract, HelpdeskLogTableModify.ModificationType.UPDATE, new JSONObject().put("customerNumber", "774001"),
				new JSONObject().put("customerNumber", "774001").put("workplaceCount", 12));
		// The log entry is found by table_name 'dms_contract' and table_pk equal to the customer
		// number 774001; its log column holds JSON text with "type" and "newValue".
		JSONObject log = new JSONObject((String) value("SELECT log FROM renvofen.helpdesk_log WHERE table_name = 'dms_contract' AND table_pk = 774001"));
		assertEquals("UPDATE", log.getString("type"));
		assertEquals(12, log.getJSONObject("newValue").getInt("workplaceCount"));

		// The branch contract has no modules and shares the licence pool of 774001.
		contracts.save(dmsContract("774002", "774001"), user);
		// Looking up by the main company's number lists the contracts that share its pool, and
		// getLicensepoolCustomers maps them to their customers.
		assertEquals(List.of("774002"), contracts.getLicensepoolContracts("774001").stream().map(DMSContract::getCustomerNumber).toList());
		assertEquals(List.of(branch.getId()), contracts.getLicensepoolCustomers(changed).stream().map(Customer::getId).toList());

		// Deleting the main contract also removes its module rows, while the branch contract that
		// points to 774001 stays.
		contracts.delete(changed, user);
		assertNull(contracts.getDMSContractForCustomer("774001"));
		// COUNT(*) comes back as a Long, so it is compared with 0L.
		assertEquals(0L, value("SELECT COUNT(*) FROM renvofen.dms_contract_module WHERE customer_number = '774001'"));
		assertTrue(contracts.getDMSContractForCustomer("774002") != null);
	}

	@Test
	void itCdsDataProtectionAndSmsSettingsAreSavedChangedAndRemoved() throws Exception {
		User user = TestHelpdesk.start().getUser();
		Customer customer = insertCustomer("774011", "Autohaus Nebenvertragstest", "Biberach", "07351 1");

		// The IT contract is keyed by the customer's id, not by the customer number.
		ITContract it = new ITContract();
		it.setCustomerId(customer.getId());
		it.setServerCount(2);
		it.setWorkplaceCount(8);
		it.setContractDate(LocalDate.of(2025, 4, 1));
		it.setMonthlyFee(new BigDecimal("120.00"));
		it.setCreateTime(new Date());
		it.setCreateBy(userId());
		it.setChangeTime(new Date());
		it.setChangeBy(userId());
		dao().getITContractDAO().save(it);
		it.setServerCount(3);
		// The second save changes the same record: the id read back matches and the server count
		// is 3.
		dao().getITContractDAO().save(it);
		ITContract itRead = dao().getITContractDAO().getITContractForCustomer(customer);
		assertEquals(it.getId(), itRead.getId());
		assertEquals(3, itRead.getServerCount());
		dao().getITContractDAO().delete(itRead);
		assertNull(dao().getITContractDAO().getITContractForCustomer(customer));

		CDSContract cds = new CDSContract();
		cds.setCustomerId(customer.getId());
		// No contract date is set, and it must read back as null.
		cds.setHasContract(true);
		cds.setMonthlyFee(new BigDecimal("35.50"));
		cds.setCreateTime(new Date());
		cds.setCreateBy(userId());
		cds.setChangeTime(new Date());
		cds.setChangeBy(userId());
		dao().getCDSContractDAO().save(cds);
		CDSContract cdsRead = dao().getCDSContractDAO().getCDSContractForCustomer(customer);
		// As with the DMS fee, equals checks the scale, so the value must come back as 35.50.
		assertEquals(new BigDecimal("35.50"), cdsRead.getMonthlyFee());
		assertNull(cdsRead.getContractDate());
		dao().getCDSContractDAO().delete(cdsRead);
		assertNull(dao().getCDSContractDAO().getCDSContractForCustomer(customer));

		CustomerDSE dse = new CustomerDSE();
		dse.setCustomerId(customer.getId());
		dse.setFernwartungTeamviewer(true);
		dse.setSmsVersand(true);
		dse.setDseDate(LocalDate.of(2025, 5, 25));
		dse.setCreateTime(new Date());
		dse.setCreateBy(userId());
		dse.setChangeTime(new Date());
		dse.setChangeBy(userId());
		// The DSE DAO takes the user on save and delete; the second save turns SMS sending off on
		// the same record.
		dao().getCustomerDSEDAO().save(dse, user);
		dse.setSmsVersand(false);
		dao().getCustomerDSEDAO().save(dse, user);
		CustomerDSE dseRead = dao().getCustomerDSEDAO().getCustomerDSEForCustomer(customer.getId());
		assertTrue(dseRead.isFernwartungTeamviewer());
		assertEquals(false, dseRead.isSmsVersand());
		assertEquals(LocalDate.of(2025, 5, 25), dseRead.getDseDate());
		dao().getCustomerDSEDAO().delete(dseRead, user);
		assertNull(dao().getCustomerDSEDAO().getCustomerDSEForCustomer(customer.getId()));

		// saving the SMS settings replaces all companies of the customer
		dao().getSmsOptionDAO().saveSMSOptionsForCustomer(customer, List.of(smsOption(1, "AutohausNT"), smsOption(2, "NT-Filiale")));
		// Only company 1 is passed in this call, so the entry for company 2 from the previous call
		// must be gone.
		dao().getSmsOptionDAO().saveSMSOptionsForCustomer(customer, List.of(smsOption(1, "AH-Neben")));
		assertEquals("AH-Neben", dao().getSmsOptionDAO().getSMSOptionForCustomer(customer, 1).getSender());
		assertNull(dao().getSmsOptionDAO().getSMSOptionForCustomer(customer, 2));
	}

	/**
	 * Builds an SMS option for customer 774011 with a limit of 500 per month; the company number
	 * tells apart the entries of one customer.
	 */
	private static SMSOption smsOption(int company, String sender) throws Exception {
		SMSOption option = new SMSOption();
		option.setCustomerNumber("774011");
		option.setCompanyNumber(company);
		option.setSender(sender);
		option.setMaxSMSPerMonth(500);
		option.setChangeTime(new Date());
		option.setChangeBy(userId());
		return option;
	}

	@Test
	void backupContractIsOnePerTypeAndDevicesCanBeMarkedForDeletion() throws Exception {
		Customer customer = insertCustomer("774021", "Autohaus Sicherungstest", "Ravensburg", "0751 1");
		BackupContractDAO backups = dao().getBackupContractDAO();
		// The volumes are plain long values; the second DMS save below replaces 100 000 000 000
		// with 200 000 000 000.
		BackupContract dms = backupContract(BackupContractType.DMS, 100_000_000_000L);
		backups.save(dms);
		BackupContract again = backupContract(BackupContractType.DMS, 200_000_000_000L);
		backups.save(again);
		// Saving a second DMS contract for the same customer reuses the existing id, so there is
		// one record per contract type.
		assertEquals(dms.getId(), again.getId());
		// A SERVER contract is a separate record and survives the deletion of the DMS one.
		BackupContract server = backupContract(BackupContractType.SERVER, 50_000_000_000L);
		backups.save(server);
		BackupContract read = backups.getBackupContractForCustomer(customer, BackupContractType.DMS);
		assertEquals(200_000_000_000L, read.getContractVolume());
		// The change_by id is resolved to the user's last name.
		assertEquals("Test", read.getChangeByLastName());
		backups.delete(read);
		assertNull(backups.getBackupContractForCustomer(customer, BackupContractType.DMS));
		assertEquals(server.getId(), backups.getBackupContractForCustomer(customer, BackupContractType.SERVER).getId());

		// devices are reported by the backup system
		for (String name : List.of("SRV-DMS", "SRV-FILE")) {
			// Devices are inserted straight into the table, two rows for the same customer
			// differing only in name.
			execute("INSERT INTO renvofen.module_backup_device (customer_number, device_id, device_name, contract_type, used_bytes, last_complete_session, change_time)"
					+ " VALUES ('774021', 1, ?, 'SERVER', 1000, NOW(), NOW())", name);
		}
		// With false, devices marked for deletion are left out; with true they are included, which
		// gives 1 and then 2 after the mark.
		List<BackupDevice> devices = backups.getBackupDevicesForCustomer("774021", false);
		assertEquals(2, devices.size());
		BackupDevice marked = devices.stream().filter(d -> d.deviceName().equals("SRV-FILE")).findFirst().orElseThrow();
		marked.setDeletion(true);
		// Marking a device stores the deletion, and deletion_by is set to the current user's id.
		backups.updateDevices(List.of(marked));
		assertEquals(List.of("SRV-DMS"), backups.getBackupDevicesForCustomer("774021", false).stream().map(BackupDevice::deviceName).toList());
		assertEquals(2, backups.getBackupDevicesForCustomer("774021", true).size());
		assertEquals(userId(), value("SELECT deletion_by FROM renvofen.module_backup_device WHERE id = ?", marked.id()));
	}

	/**
	 * Builds a backup contract for customer 774021 with a fee of 25.00, the current time and the
	 * current user's id.
	 */
	private static BackupContract backupContract(BackupContractType type, long volume) throws Exception {
		BackupContract contract = new BackupContract();
		contract.setCustomerNumber("774021");
		contract.setContractType(type);
		contract.setContractVolume(volume);
		contract.setMonthlyFee(new BigDecimal("25.00"));
		contract.setChangeTime(LocalDateTime.now());
		contract.setChangeBy(userId());
		return contract;
	}

	@Test
	void updateEscalationLevelIsSetRaisedWithItsPreviousLevelAndRemoved() throws Exception {
		DMSEscalationCustomerDAO escalations = dao().getDMSEscalationCustomerDAO();
		// as DMSEscalationPane saves a new record and then changes it
		DMSEscalationCustomer escalation = new DMSEscalationCustomer();
		// The escalation is keyed by the numeric customer number 774031, and no customer row is
		// inserted for it.
		escalation.setCustomerKdnr(774031);
		escalation.setEscalationLevel(EscalationLevel.NORMAL);
		escalations.save(escalation);
		// The current level is copied into previousEscalationLevel before it is raised, so after
		// the second save NORMAL is stored as the previous level.
		escalation.setPreviousEscalationLevel(escalation.getEscalationLevel());
		escalation.setEscalationLevel(EscalationLevel.FIRST_WAVE);
		escalation.setReason("Pilotkunde");
		escalations.save(escalation);

		DMSEscalationCustomer read = escalations.getByCustomerKdnr(774031);
		assertEquals(EscalationLevel.FIRST_WAVE, read.getEscalationLevel());
		assertEquals(EscalationLevel.NORMAL, read.getPreviousEscalationLevel());
		assertEquals("Pilotkunde", read.getReason());
		// Deleting by customer number removes the record, so the next lookup returns null.
		escalations.delete(774031);
		assertNull(escalations.getByCustomerKdnr(774031));
	}
}
