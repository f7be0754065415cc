/*
 * Connects a node tree to the platform autofill service. Node updates, shown, hidden, changed and
 * unfocused items, and focus changes become visibility, value, bounds and enter/exit notifications
 * for this view, while pendingIds tracks the ids currently relevant to autofill. commitPending
 * commits the session only after a call that saw pending ids is followed by one that sees none. In
 * the other direction, applyAutofillValues feeds platform values into nodes through their set-text
 * and autofill actions, and buildStructure describes the tree to the platform as a ViewStructure.
 */
package unnamed

import android.graphics.Rect
import android.util.SparseArray
import android.view.View
import android.view.ViewStructure
import android.view.autofill.AutofillValue

internal class AutofillViewBinder(
  private var autofillManager: PlatformAutofill,
  private val nodeProvider: NodeTree,
  private val view: View,
  private val scheduler: BoundsOwner,
  private val hostName: String
) :
  AutofillManagerBase(),
  NodeChangeListener,
  SelectionChangeListener {
  /**
   * Set when commitPending sees pending ids, and cleared when it finally commits.
   */
  private var pendingCommit = false

  /**
   * Every bounds callback in observeBounds reuses this one Rect, so the same instance is passed on
   * each notification.
   */
  private var visibleRect = Rect()

  init {
    // Initializers and init blocks run in declaration order, so this runs before autofillId below
    // is read.
    view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES)
  }

  private var autofillId =
    AutofillIds.forView(view)?.toAutofillId().also {
      // A view without an autofill id goes to StateErrors.throwIllegalState; the value must be
      // non-null afterwards for the !! to pass.
      if (it == null) {
        StateErrors.throwIllegalState("Required value was null.")
        FatalErrors.throwUnsupported()
      }
    }!!

  /**
   * Ids of nodes that are currently relevant to autofill.
   */
  private var pendingIds = IdSet()

  override fun onNodeUpdated(
    node: AutofillNode,
    oldRoot: RootNode?
  ) {
    val root = node.config()
    val id = node.semanticsId()
    val oldHint = oldRoot?.let { ConfigLookup.getOrNull(it, NodeProperties.instance.inputText())?.text() }
    val hint = root?.let { ConfigLookup.getOrNull(it, NodeProperties.instance.inputText())?.text() }
    // Identity comparison: only a different text instance counts as a change
    if (oldHint !== hint) {
      // Null to text means the text appeared and text to null means it vanished. Only a change
      // between two texts is sent as a value, and only for text content.
      if (oldHint == null) {
        autofillManager.notifyVisibilityChanged(view, id, true)
      } else if (hint == null) {
        autofillManager.notifyVisibilityChanged(view, id, false)
      } else if (ConfigLookup.getOrNull(root, NodeProperties.instance.contentKind()) == ContentKind.instance.text()) {
        autofillManager.notifyValueChanged(view, id, AutofillApi.instance.textValue(hint))
      }
    }

    val oldToggleableState = oldRoot?.let { ConfigLookup.getOrNull(it, NodeProperties.instance.toggleState()) }
    val toggleableState = root?.let { ConfigLookup.getOrNull(it, NodeProperties.instance.toggleState()) }
    if (oldToggleableState != toggleableState) {
      if (oldToggleableState == null) {
        autofillManager.notifyVisibilityChanged(view, id, true)
      } else if (toggleableState == null) {
        autofillManager.notifyVisibilityChanged(view, id, false)
      } else if (ConfigLookup.getOrNull(root, NodeProperties.instance.contentKind()) == ContentKind.instance.toggle()) {
        val hasToggle =
          when (toggleableState) {
            ToggleState.On -> true
            ToggleState.Off -> false
            else -> null
          }

        if (hasToggle != null) {
          autofillManager.notifyValueChanged(view, id, AutofillApi.instance.toggleValue(hasToggle))
        }
      }
    }

    val oldValue = oldRoot?.let { ConfigLookup.getOrNull(it, NodeProperties.instance.dataValue()) }

    val value = root?.let { ConfigLookup.getOrNull(it, NodeProperties.instance.dataValue()) }
    if (oldValue != value) {
      if (oldValue == null) {
        autofillManager.notifyVisibilityChanged(view, id, true)
      } else if (value == null) {
        autofillManager.notifyVisibilityChanged(view, id, false)
      } else {
        // Any non-null data value is cast to PlatformDataValue; unlike text and toggles, no
        // content-kind check applies here.
        autofillManager.notifyValueChanged(view, id, (value as PlatformDataValue).autofillValue())
      }
    }

    val oldRelevant = oldRoot?.let(AutofillChecks::isAutofillRelevant) ?: false
    val relevant = root?.let(AutofillChecks::isAutofillRelevant) ?: false
    // A relevance change only adjusts pendingIds; no visibility notice is sent here.
    if (oldRelevant != relevant) {
      if (relevant) {
        pendingIds.add(id)
      } else {
        pendingIds.remove(id)
        return
      }
    }
  }

  fun getAutofillManager(): PlatformAutofill {
    return autofillManager
  }

  fun onItemHidden(node: AutofillNode) {
    val id = node.semanticsId()
    // Notifies only when the id was pending, so repeated hides of the same node send one notice.
    if (pendingIds.remove(id)) {
      autofillManager.notifyVisibilityChanged(view, id, false)
    }
  }

  fun commitPending() {
    // Example: a call with ids {4} sets pendingCommit; once id 4 is removed, the next call with an
    // empty set commits and clears the flag. An empty set with no flag does nothing.
    if (pendingIds.isEmpty() && pendingCommit) {
      autofillManager.commit()
      pendingCommit = false
    }

    if (pendingIds.isNotEmpty()) {
      pendingCommit = true
    }
  }

  fun onItemUnfocused(node: AutofillNode) {
    val id = node.semanticsId()
    if (pendingIds.remove(id)) {
      autofillManager.notifyVisibilityChanged(view, id, false)
    }
  }

  fun onItemShown(node: AutofillNode) {
    val root = node.config()
    if (root?.let(AutofillChecks::isAutofillRelevant) ?: false) {
      val id = node.semanticsId()
      pendingIds.add(id)
      autofillManager.notifyVisibilityChanged(view, id, true)
    }
  }

  fun onItemChanged(
    node: AutofillNode,
    itemId: Int
  ) {
    // The old item id is dropped and reported hidden first. The node's current id is then added if
    // relevant, so the old id does not stay pending.
    if (pendingIds.remove(itemId)) {
      autofillManager.notifyVisibilityChanged(view, itemId, false)
    }

    val root = node.config()
    if (root?.let(AutofillChecks::isAutofillRelevant) ?: false) {
      val id = node.semanticsId()
      pendingIds.add(id)
      autofillManager.notifyVisibilityChanged(view, id, true)
    }
  }

  fun applyAutofillValues(values: SparseArray<AutofillValue>) {
    val size = values.size()
    repeat(size) { i ->
      val autofillId = values.keyAt(i)
      val value = values.get(autofillId)
      nodeProvider.findNode(autofillId)?.let { AutofillNode ->
        AutofillNode.config()?.let { root ->
          val textValue = ConfigLookup.getOrNull(root, NodeActions.instance.setText())?.action() as ActionCallback<ActionLink>?
          if (textValue != null) {

            textValue.invoke(ActionLink(AutofillApi.instance.textOf(value).toString()))
          }

          val toggleValue = ConfigLookup.getOrNull(root, NodeActions.instance.performAutofill())?.action() as ActionCallback<PlatformDataValue>?
          if (toggleValue != null) {

            toggleValue.invoke(PlatformDataValue(value))
          }

        }
      }
    }
  }

  fun buildStructure(rootView: ViewStructure) {
    val virtualId = autofillId
    val rootNode = nodeProvider.root()
    // The root structure is populated directly; the loop then handles its descendants.
    StructurePopulator.populate(rootView, rootNode, virtualId, hostName, scheduler)
    StructureStacks.stackOf(rootNode, rootView).let { stack ->
      // The stack holds pairs of node and parent structure, the structure on top
      while (stack.isNotEmpty()) {
        // Pairs are pushed node first, so the structure is popped before its node.
        val forestParent: ViewStructure = stack.removeAt(stack.count - 1) as ViewStructure
        val parent = stack.removeAt(stack.count - 1) as AutofillNode
        parent.children().forEach { child ->
          if (!child.isDeactivated() && child.isAttached() && child.isPlaced()) {
            if (child.config()?.let(AutofillChecks::isStructureNode) ?: false) {
              val virtualViewStructure =
                AutofillApi.instance
                  .newChild(forestParent, AutofillApi.instance.addChildCount(forestParent, 1))

              StructurePopulator.populate(virtualViewStructure, child, virtualId, hostName, scheduler)

              stack.add(child)
              stack.add(virtualViewStructure)
            } else {
              // A node that is not a structure node gets no ViewStructure of its own, so its
              // children attach to the nearest ancestor structure.
              stack.add(child)
              stack.add(forestParent)
            }
          }
        }
      }
    }
  }

  fun observeBounds(target: AutofillNode) {
    scheduler.boundsTracker().addBoundsListener(target.semanticsId()) { left, top, right, bottom ->
      visibleRect.set(left, top, right, bottom)
      autofillManager.notifyBoundsChanged(view, target.semanticsId(), visibleRect)
    }
  }

  override fun onSelectionChange(
    prev: FocusTarget?,
    curr: FocusTarget?
  ) {
    val prevScreenId = prev?.let { FocusNodes.nodeOf(it) }
    if (prevScreenId != null) {
      val prevConfig =
        prevScreenId
          .config()
          ?.takeIf { AutofillChecks.isAutofillFocusable(it) }
      if (prevConfig != null) {
        // Exit is reported only for a previous target that is autofill-focusable.
        autofillManager.notifyViewExited(view, prevScreenId.semanticsId())
      }
    }
    val currScreenId = curr?.let { FocusNodes.nodeOf(it) }
    if (currScreenId != null) {
      val currConfig =
        currScreenId
          .config()
          ?.takeIf { AutofillChecks.isAutofillFocusable(it) }
      if (currConfig != null) {
        val screenId = currScreenId.semanticsId()
        // Entry is reported from the bounds callback, with a new Rect each time, rather than right
        // away.
        scheduler.boundsTracker().addBoundsListener(screenId) { left, top, right, bottom ->
          autofillManager.notifyViewEntered(view, screenId, Rect(left, top, right, bottom))
        }
      }
    }
  }
}
