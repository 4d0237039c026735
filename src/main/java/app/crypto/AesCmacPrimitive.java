/*
 * Wraps a CMAC key as a MAC primitive, but construction throws GeneralSecurityException unless the
 * ALGORITHM_NOT_FIPS compatibility check passes.
 */
package app.crypto;

import fips.FipsUtil;

import mac.CmacKey;
import mac.MacPrimitive;

import java.security.GeneralSecurityException;

public final class AesCmacPrimitive implements MacPrimitive {

  private static final FipsUtil.Compatibility algorithmNotFips =
      FipsUtil.Compatibility.ALGORITHM_NOT_FIPS;

  private final CmacKey key;

  public AesCmacPrimitive(CmacKey key) throws GeneralSecurityException {
    // The check runs before the key is stored, so no instance exists when it fails.
    if (!algorithmNotFips.isCompatible()) {
      throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
    }
    this.key = key;
  }
}
