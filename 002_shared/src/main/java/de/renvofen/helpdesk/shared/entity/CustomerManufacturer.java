/*
 * Adds a dealer code and a dealer flag to Manufacturer. equals treats two objects as equal when
 * the inherited id and both new fields match, and ignores every other inherited field.
 */
package de.renvofen.helpdesk.shared.entity;

import de.renvofen.commons.Utils;
import de.renvofen.helpdesk.shared.entity.staticdata.Manufacturer;

public class CustomerManufacturer extends Manufacturer {

	private String dealerCode;
	private Boolean dealer;

	public String getDealerCode() {
		return dealerCode;
	}

	public void setDealerCode(String dealerCode) {
		this.dealerCode = dealerCode;
	}

	/**
	 * Returns a Boolean that may be null; unboxing null into a boolean throws
	 * NullPointerException.
	 */
	public Boolean isDealer() {
		return dealer;
	}

	public void setDealer(Boolean dealer) {
		this.dealer = dealer;
	}

	@Override
	public boolean equals(Object obj) {
		if(obj == null) {
			return false;
		}
		if(!(obj instanceof CustomerManufacturer)) {
			return false;
		}
		final CustomerManufacturer other = (CustomerManufacturer) obj;
		return this.id==other.id
				&& Utils.equals(dealerCode, other.dealerCode)
				&& Utils.equals(this.dealer, other.dealer);
	}

}
