package de.renvofen.helpdesk.client;

/**
 * Benutzer und Kennwort aus dem Startparameter --login, mit denen sich der Client ohne Dialog anmeldet.
 */
public class AutologinUser {
	private String login;
	/**
	 * Kept as plain text; Helpdesk.login() uses these only for the first attempt and drops them
	 * once it fails.
	 */
	private String password;

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
