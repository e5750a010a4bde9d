package app.download4;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import model.Account;

/**
 * Same ArrayList<Account> type as AccountListTypeToken.
 */
class AccountListTypeTokenAlt extends TypeToken<ArrayList<Account>> {
}
