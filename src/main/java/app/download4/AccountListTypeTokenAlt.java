package app.download4;

import java.util.ArrayList;

import model.Account;
import typeinfo.TypeHolder;

/**
 * Same ArrayList<Account> type as AccountListTypeToken.
 */
class AccountListTypeTokenAlt extends TypeHolder<ArrayList<Account>> {
}
