package app.download4;

import java.util.ArrayList;

import model.Account;
import typeinfo.TypeHolder;

/**
 * Carries the ArrayList<Account> type Gson needs to read the stored list.
 */
class SaveAccountTypeToken extends TypeHolder<ArrayList<Account>> {
}
