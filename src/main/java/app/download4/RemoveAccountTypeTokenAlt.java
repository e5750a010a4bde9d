package app.download4;

import java.util.ArrayList;

import model.Account;
import typeinfo.TypeHolder;

/**
 * Same list type, used when writing the list back to JSON.
 */
class RemoveAccountTypeTokenAlt extends TypeHolder<ArrayList<Account>> {
}
