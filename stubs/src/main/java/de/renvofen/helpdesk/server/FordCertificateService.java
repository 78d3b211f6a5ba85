// Stand-in for the Ford certificate handling of the helpdesk server (the real server is not part
// of this repository), written from client/customer/pane/manufacturer/ford/CertificatePane and
// client/connect/GenericMessageSender.
package de.renvofen.helpdesk.server;

import de.dmsserver.api.comm.endpoint.ServiceException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.openssl.jcajce.JcaPKCS8Generator;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

/**
 * Key, CSR and PKCS#12 work for the Ford B2D certificate of a customer. The state lives in
 * renvofen.customer_manufacturer_ford_certificate (one row per customer, created here when the
 * key is generated or loaded) and the files in the versioned file store. Every failure is
 * reported as a ServiceException, which the client shows.
 */
public class FordCertificateService {
	private static final Logger logger = LogManager.getLogger(FordCertificateService.class);

	/** manufacturer.id of Ford (CertificatePane checks getId() == 12). */
	public static final int MANUFACTURER_FORD = 12;

	private static final int ERROR_FORD = 20;
	private static final int RSA_KEY_SIZE = 2048;

	private final ServerDatabase database;
	private final char[] pkcs12Password;

	/**
	 * @param pkcs12Password password of the PKCS#12 containers this server builds
	 */
	public FordCertificateService(ServerDatabase database, String pkcs12Password) {
		this.database = database;
		this.pkcs12Password = pkcs12Password.toCharArray();
	}

	/** The certificate row of a customer, or null. */
	private static class CertificateRow {
		int keyPKCS8FileId;
		int certPKCS7FileId;
		int certPKCS12FileId;
		int changeBy;
	}

	/**
	 * target ford-private-key-generate: a new RSA key, stored as PEM and PKCS#8 (.p8b).
	 */
	public synchronized void generatePrivateKey(int userId, int customerId) throws ServiceException {
		try (Connection c = database.getConnection()) {
			String baseName = "DEU" + dealerCode(c, customerId);
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(RSA_KEY_SIZE);
			storeKey(c, userId, customerId, generator.generateKeyPair().getPrivate(), baseName + ".pem", baseName + ".p8b", new Date());
			logger.info("Ford-Schlüssel für Kunde " + customerId + " erzeugt");
		} catch (SQLException | GeneralSecurityException | IOException e) {
			throw failure("Der Schlüssel konnte nicht erzeugt werden", e);
		}
	}

	/**
	 * target ford-private-key-load: takes the key from an uploaded PKCS#12 container (.pfx, with
	 * password) or PKCS#8 file (.p8b, DER or PEM) and stores it like a generated one.
	 */
	public synchronized void loadPrivateKey(int userId, int customerId, String keyBase64, String fileName, long fileDate, String password)
			throws ServiceException {
		PrivateKey key;
		try {
			byte[] bytes = Base64.getMimeDecoder().decode(keyBase64);
			String lowerName = fileName.toLowerCase();
			if (lowerName.endsWith(".pfx") || lowerName.endsWith(".p12")) {
				key = keyFromPKCS12(bytes, password == null ? new char[0] : password.toCharArray());
			} else {
				key = parsePrivateKey(bytes);
			}
		} catch (IllegalArgumentException | GeneralSecurityException | IOException e) {
			throw failure("Die Schlüsseldatei " + fileName + " konnte nicht gelesen werden", e);
		}
		String baseName = fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf('.')) : fileName;
		String pkcs8Name = fileName.toLowerCase().endsWith(".p8b") ? fileName : baseName + ".p8b";
		try (Connection c = database.getConnection()) {
			storeKey(c, userId, customerId, key, baseName + ".pem", pkcs8Name, fileDate > 0 ? new Date(fileDate) : new Date());
			logger.info("Ford-Schlüssel für Kunde " + customerId + " aus " + fileName + " übernommen");
		} catch (SQLException | IOException e) {
			throw failure("Der Schlüssel konnte nicht gespeichert werden", e);
		}
	}

	/**
	 * target ford-csr-generate: a PKCS#10 request (PEM) for the stored key, subject
	 * CN=DEU&lt;dealer&gt;.b2d.ford.com.
	 */
	public synchronized String generateCSR(int customerId) throws ServiceException {
		try (Connection c = database.getConnection()) {
			String dealerCode = dealerCode(c, customerId);
			PrivateKey privateKey = loadStoredKey(c, requireRow(c, customerId));
			X500Name subject = new X500NameBuilder(BCStyle.INSTANCE).addRDN(BCStyle.C, "DE")
					.addRDN(BCStyle.CN, "DEU" + dealerCode + ".b2d.ford.com").build();
			PKCS10CertificationRequest request = new JcaPKCS10CertificationRequestBuilder(subject, publicKeyOf(privateKey))
					.build(new JcaContentSignerBuilder("SHA256withRSA").build(privateKey));
			return toPEM(request);
		} catch (SQLException | GeneralSecurityException | IOException | OperatorCreationException e) {
			throw failure("Der CSR konnte nicht erstellt werden", e);
		}
	}

	/**
	 * target ford-certificate-generate-pkcs12: a PKCS#12 container of the stored key and the
	 * certificate chain from the stored PKCS#7 file; sets certificate_pkcs12_file_id.
	 */
	public synchronized void generatePKCS12(int customerId) throws ServiceException {
		try (Connection c = database.getConnection()) {
			c.setAutoCommit(false);
			CertificateRow row = requireRow(c, customerId);
			if (row.certPKCS7FileId == 0) {
				throw new ServiceException(ERROR_FORD, "Für den Kunden ist kein Zertifikat (PKCS#7) hinterlegt");
			}
			PrivateKey privateKey = loadStoredKey(c, row);
			ServerDatabase.StoredFile pkcs7File = database.loadFile(c, row.certPKCS7FileId);
			X509Certificate[] chain = certificateChain(readCertificates(pkcs7File.data), privateKey);

			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			keyStore.load(null, null);
			keyStore.setKeyEntry("ford", privateKey, pkcs12Password, chain);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			keyStore.store(out, pkcs12Password);

			String name = pkcs7File.name;
			name = (name.toLowerCase().endsWith(".p7b") ? name.substring(0, name.length() - 4) : name) + ".pfx";
			if (row.certPKCS12FileId != 0) {
				database.updateFile(c, row.certPKCS12FileId, out.toByteArray(), name, new Date(), row.changeBy);
			} else {
				int fileId = database.createFile(c, out.toByteArray(), name, new Date(), row.changeBy);
				String sql = "UPDATE " + database.table("customer_manufacturer_ford_certificate") + " SET certificate_pkcs12_file_id = ? WHERE customer_id = ?";
				try (PreparedStatement ps = c.prepareStatement(sql)) {
					ps.setInt(1, fileId);
					ps.setInt(2, customerId);
					ps.executeUpdate();
				}
			}
			c.commit();
			logger.info("PKCS#12 für Kunde " + customerId + " erstellt");
		} catch (SQLException | GeneralSecurityException | IOException | CMSException e) {
			throw failure("Das PKCS#12-Dokument konnte nicht erstellt werden", e);
		}
	}

	private void storeKey(Connection c, int userId, int customerId, PrivateKey key, String pemName, String pkcs8Name, Date fileTime)
			throws SQLException, IOException, ServiceException {
		c.setAutoCommit(false);
		try {
			if (loadRow(c, customerId) != null) {
				throw new ServiceException(ERROR_FORD, "Für den Kunden ist bereits ein Schlüssel hinterlegt");
			}
			int pemFileId = database.createFile(c, toPEM(new JcaPKCS8Generator(key, null)).getBytes(StandardCharsets.US_ASCII), pemName, fileTime, userId);
			int pkcs8FileId = database.createFile(c, key.getEncoded(), pkcs8Name, fileTime, userId);
			String sql = "INSERT INTO " + database.table("customer_manufacturer_ford_certificate")
					+ " (customer_id, key_pem_file_id, key_pkcs8_file_id, change_time, change_by) VALUES (?, ?, ?, ?, ?)";
			try (PreparedStatement ps = c.prepareStatement(sql)) {
				ps.setInt(1, customerId);
				ps.setInt(2, pemFileId);
				ps.setInt(3, pkcs8FileId);
				ps.setTimestamp(4, new Timestamp(System.currentTimeMillis()));
				ps.setInt(5, userId);
				ps.executeUpdate();
			}
			c.commit();
		} catch (SQLException | IOException | ServiceException | RuntimeException e) {
			c.rollback();
			throw e;
		}
	}

	private CertificateRow loadRow(Connection c, int customerId) throws SQLException {
		String sql = "SELECT key_pkcs8_file_id, certificate_pkcs7_file_id, certificate_pkcs12_file_id, change_by FROM "
				+ database.table("customer_manufacturer_ford_certificate") + " WHERE customer_id = ?";
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			ps.setInt(1, customerId);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					return null;
				}
				CertificateRow row = new CertificateRow();
				row.keyPKCS8FileId = rs.getInt(1);
				row.certPKCS7FileId = rs.getInt(2);
				row.certPKCS12FileId = rs.getInt(3);
				row.changeBy = rs.getInt(4);
				return row;
			}
		}
	}

	private CertificateRow requireRow(Connection c, int customerId) throws SQLException, ServiceException {
		CertificateRow row = loadRow(c, customerId);
		if (row == null) {
			throw new ServiceException(ERROR_FORD, "Für den Kunden ist noch kein Schlüssel hinterlegt");
		}
		return row;
	}

	/**
	 * The Ford dealer number of the customer (customer_manufacturer.dealer_number for
	 * manufacturer 12; with several rows the last one counts, as in CertificatePane).
	 */
	private String dealerCode(Connection c, int customerId) throws SQLException, ServiceException {
		String customerNumber = null;
		try (PreparedStatement ps = c.prepareStatement("SELECT number FROM " + database.table("customer") + " WHERE id = ?")) {
			ps.setInt(1, customerId);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next()) {
					customerNumber = rs.getString(1);
				}
			}
		}
		if (customerNumber == null) {
			throw new ServiceException(ERROR_FORD, "Unbekannter Kunde mit der ID " + customerId);
		}
		String dealerCode = null;
		String sql = "SELECT dealer_number FROM " + database.table("customer_manufacturer") + " WHERE customer_number = ? AND manufacturer_id = ?";
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			ps.setString(1, customerNumber);
			ps.setInt(2, MANUFACTURER_FORD);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					dealerCode = rs.getString(1);
				}
			}
		}
		if (dealerCode == null || dealerCode.isEmpty()) {
			throw new ServiceException(ERROR_FORD, "Für den Kunden " + customerNumber + " ist keine Ford-Händlernummer hinterlegt");
		}
		return dealerCode;
	}

	private PrivateKey loadStoredKey(Connection c, CertificateRow row) throws SQLException, IOException, GeneralSecurityException {
		return parsePrivateKey(database.loadFile(c, row.keyPKCS8FileId).data);
	}

	/** A PKCS#8 key, DER or PEM (also the traditional "RSA PRIVATE KEY" PEM). */
	static PrivateKey parsePrivateKey(byte[] bytes) throws IOException, GeneralSecurityException {
		JcaPEMKeyConverter converter = new JcaPEMKeyConverter();
		if (startsWithPEM(bytes)) {
			try (PEMParser parser = new PEMParser(new InputStreamReader(new ByteArrayInputStream(bytes), StandardCharsets.US_ASCII))) {
				Object object = parser.readObject();
				if (object instanceof PEMKeyPair) {
					return converter.getKeyPair((PEMKeyPair) object).getPrivate();
				}
				if (object instanceof PrivateKeyInfo) {
					return converter.getPrivateKey((PrivateKeyInfo) object);
				}
				throw new GeneralSecurityException("Die PEM-Datei enthält keinen unverschlüsselten privaten Schlüssel");
			}
		}
		try {
			return converter.getPrivateKey(PrivateKeyInfo.getInstance(bytes));
		} catch (IllegalArgumentException e) {
			throw new GeneralSecurityException("Kein PKCS#8-Schlüssel: " + e.getMessage(), e);
		}
	}

	private static PrivateKey keyFromPKCS12(byte[] bytes, char[] password) throws IOException, GeneralSecurityException {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		keyStore.load(new ByteArrayInputStream(bytes), password);
		for (String alias : Collections.list(keyStore.aliases())) {
			if (keyStore.isKeyEntry(alias)) {
				Key key = keyStore.getKey(alias, password);
				if (key instanceof PrivateKey) {
					return (PrivateKey) key;
				}
			}
		}
		throw new GeneralSecurityException("Der Zertifikatsspeicher enthält keinen privaten Schlüssel");
	}

	private static PublicKey publicKeyOf(PrivateKey privateKey) throws GeneralSecurityException {
		if (!(privateKey instanceof RSAPrivateCrtKey)) {
			throw new GeneralSecurityException("Nur RSA-Schlüssel werden unterstützt");
		}
		RSAPrivateCrtKey rsaKey = (RSAPrivateCrtKey) privateKey;
		return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(rsaKey.getModulus(), rsaKey.getPublicExponent()));
	}

	/** The certificates of a PKCS#7 file: DER, Base64 or PEM. */
	private static List<X509Certificate> readCertificates(byte[] bytes) throws CMSException, IOException, GeneralSecurityException {
		CMSSignedData signedData;
		if (startsWithPEM(bytes)) {
			try (PEMParser parser = new PEMParser(new InputStreamReader(new ByteArrayInputStream(bytes), StandardCharsets.US_ASCII))) {
				Object object = parser.readObject();
				if (!(object instanceof ContentInfo)) {
					throw new GeneralSecurityException("Die PEM-Datei enthält kein PKCS#7");
				}
				signedData = new CMSSignedData((ContentInfo) object);
			}
		} else {
			try {
				signedData = new CMSSignedData(bytes);
			} catch (CMSException e) {
				signedData = new CMSSignedData(Base64.getMimeDecoder().decode(bytes));
			}
		}
		JcaX509CertificateConverter converter = new JcaX509CertificateConverter();
		List<X509Certificate> certificates = new ArrayList<>();
		for (X509CertificateHolder holder : signedData.getCertificates().getMatches(null)) {
			certificates.add(converter.getCertificate(holder));
		}
		return certificates;
	}

	/**
	 * The certificate of the key first, then its issuers as far as they are contained.
	 */
	private static X509Certificate[] certificateChain(List<X509Certificate> certificates, PrivateKey privateKey) throws GeneralSecurityException {
		BigInteger modulus = privateKey instanceof RSAPrivateKey ? ((RSAPrivateKey) privateKey).getModulus() : null;
		X509Certificate current = null;
		for (X509Certificate certificate : certificates) {
			if (modulus != null && certificate.getPublicKey() instanceof RSAPublicKey
					&& ((RSAPublicKey) certificate.getPublicKey()).getModulus().equals(modulus)) {
				current = certificate;
			}
		}
		if (current == null) {
			throw new GeneralSecurityException("Das Zertifikat passt nicht zum hinterlegten Schlüssel");
		}
		List<X509Certificate> chain = new ArrayList<>();
		while (current != null && !chain.contains(current)) {
			chain.add(current);
			X509Certificate issuer = null;
			if (!current.getIssuerX500Principal().equals(current.getSubjectX500Principal())) {
				for (X509Certificate certificate : certificates) {
					if (certificate.getSubjectX500Principal().equals(current.getIssuerX500Principal())) {
						issuer = certificate;
					}
				}
			}
			current = issuer;
		}
		return chain.toArray(new X509Certificate[0]);
	}

	private static boolean startsWithPEM(byte[] bytes) {
		return new String(bytes, 0, Math.min(bytes.length, 64), StandardCharsets.US_ASCII).trim().startsWith("-----BEGIN");
	}

	private static String toPEM(Object object) throws IOException {
		StringWriter writer = new StringWriter();
		try (JcaPEMWriter pemWriter = new JcaPEMWriter(writer)) {
			pemWriter.writeObject(object);
		}
		return writer.toString();
	}

	private static ServiceException failure(String message, Exception e) {
		logger.error(message + ": " + e, e);
		return new ServiceException(ERROR_FORD, message + ": " + e.getLocalizedMessage());
	}
}
