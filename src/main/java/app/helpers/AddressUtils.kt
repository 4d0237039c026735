/*
 * Picks the STREET-typed address from a list and turns an address into comma-joined text of its
 * lines and city, optionally followed by the country.
 */
@file:JvmName("AddressUtils")

package app.helpers

import app.datetime.StringUtils
import com.obvedex.projects.infrastructure.data.model.contacts.Address

fun findStreetAddress(addresses: List<Address>?): Address? {
	// A null list or no STREET entry gives null; otherwise the first match in list order.
	return addresses?.find { address ->
		address.addressType == "STREET"
	}
}

fun formatAddress(address: Address): String {
	return StringUtils.joinNonBlank(", ",
			address.addressLine1,
			address.addressLine2,
			address.addressLine3,
			address.addressLine4,
			address.city
	)
}

fun formatFullAddress(address: Address): String {
	return StringUtils.joinNonBlank(", ",
			formatAddress(address),
			address.country
	)
}
