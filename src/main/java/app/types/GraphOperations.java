/*
 * Declares one contract of queries over the app's Element, Entity, Token, Item and Key types. It
 * covers boolean checks, integer measures, indexed lookups, and conversions into Wrapper2, Handle
 * and other typemodel objects, plus a Result for a NodeEntity. Only assign returns nothing; it
 * takes an Element and an Entity. Several members accept narrower marker types such as
 * ContainerElement, ElementRef and TokenRef, so callers must hold a value of that subtype to use
 * them.
 */
package app.types;

import common.Result;

import java.util.ArrayList;
import java.util.Collection;

import conversion.ConvertSpec;

import typemodel.Accessor;
import typemodel.Converter;
import typemodel.Handle;
import typemodel.Mapping;
import typemodel.Meta;
import typemodel.Source;
import typemodel.Wrapper2;

import app.typing.ElementIterator;

public interface GraphOperations {
    boolean isBound(ContainerElement container);
    boolean isComplete(Element element);
    boolean isPresent(Element element);
    boolean isRooted(Element element);
    boolean isLinked(Element element);
    boolean isNested(Element element);
    boolean isAnchored(Element element);
    boolean isDetached(Element element);
    /**
     * isConnected and isEquivalent are the only predicates comparing two values of one type, while
     * isKeyOf relates a Key to an Entity.
     */
    boolean isConnected(Element a, Element b);

    boolean isLocked(Entity entity);
    boolean isSealed(Entity entity);
    boolean isFixed(Entity entity);
    boolean isSame(Entity entity);
    boolean isEquivalent(Entity a, Entity b);
    boolean isKeyOf(Key key, Entity entity);
    boolean isMarked(Entity entity);
    boolean isFlagged(ContainerElement container);
    boolean isValid(Entity entity);
    boolean isReady(Entity entity);

    boolean isHidden(Token token);
    boolean isVisible(Token token);
    boolean isEnabled(Token token);
    boolean isEdge(Token token);
    boolean hasChildren(Token token);

    boolean isItemActive(Item item);

    int lengthOf(Key key);
    int indexFor(Item item);
    int sizeOfList(ItemCollection items);
    int depthOf(Entity entity);
    int countOf(Token token);

    /**
     * The three indexed lookups take an int position whose valid range is left to each
     * implementation.
     */
    Item itemAt(ItemCollection items, int index);
    Item takeAt(Element element, int index);
    Item getAt(Token token, int index);

    Entity getOwner(Token token);
    Element unwrap(Token token);
    Element wrapRef(Token token);
    Wrapper2 wrapItem(Item item);
    Wrapper2 wrapNode(Token token);
    Wrapper2 wrapList(ArrayList list);
    Wrapper2 wrapSet(ContainerElement container);

    Source getSource(Element element);
    Converter convert(ConvertSpec spec);
    Meta getMeta(Token token);
    Mapping getMapping(Element element);
    Accessor getAccessor(Token token);
    ElementIterator getIterator(ContainerElement container);

    Token normalize(Token token);

    Builder toBuilder(ContainerElement container);

    Collection<Token> listEntries(Element element);
    Collection<Token> collectAll(Entity entity);

    Key getEntry(Entity entity, int index);
    void assign(Element element, Entity entity);

    ItemCollection getList(Element element);

    Handle getHandle(Element element);
    /**
     * Four members resolve a token or reference to a Handle, while getHandle and openView start
     * from an Element, and openView alone adds a readOnly flag.
     */
    Handle resolveTokenRef(TokenRef ref);
    Handle resolveHandle(ElementRef ref);
    Handle resolveToken(Token token);
    Handle openView(Element element, boolean readOnly);
    Handle lookupHandle(TokenRef ref);

    ContainerElement asContainer(Element element);

    Result getResult(NodeEntity node);
}
