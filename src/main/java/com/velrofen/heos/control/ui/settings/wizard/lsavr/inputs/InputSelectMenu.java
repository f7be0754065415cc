/*
 * Builds the list of four HDMI inputs shown by the wizard's select step and keeps its check marks
 * in step with the shared InputWizard. Tapping an item checks only that item and stores its server
 * input in the wizard. An attached view registers as the listener, so it hears of each change and
 * enables its select button only while an item is checked. syncSelection redraws the marks from
 * the wizard's stored input, so reopening the page shows the earlier choice.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.inputs;

import com.velrelor.aios.aci.MediaServer;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

import unnamed.BasePage2;
import unnamed.BindableItem;
import unnamed.MenuItem2;
import unnamed.ServiceLocator;
import unnamed.StringResources;

public abstract class InputSelectMenu extends BasePage2
{
	/**
	 * Implemented by the view showing this menu; both calls come from updateSelection after the
	 * marks change.
	 */
	public interface InputSelectListener
	{
		void setSelectable(boolean enabled);
		void onRefresh();
	}

	private InputSelectListener listener;
	private MenuItem2 hdmi1Item;
	private MenuItem2 hdmi2Item;
	private MenuItem2 hdmi3Item;
	private MenuItem2 hdmi4Item;

	private InputWizard inputModel;

	@Override
	public int getLayoutId()
	{
		return LayoutIds.select_input_view;
	}

	@Override
	public int getIndex()
	{
		return 16384;
	}

	/**
	 * The wizard is fetched first because every item action writes to it; each action marks its
	 * own item and then sets the matching HDMI input.
	 */
	public InputSelectMenu()
	{
		inputModel = (InputWizard)ServiceLocator.get(InputWizard.class);

		// Configuring menu items
		hdmi1Item = new MenuItem2(StringResources
				.getString(StringIds.hdmi_in_1), 0);
		hdmi1Item.setItemCode(LayoutIds.select_input_item);
		hdmi1Item.setItemAction(new Runnable()
		{
			@Override
			public void run()
			{
				updateSelection(hdmi1Item);
				inputModel.setServerInput(MediaServer.ServerInputs.INPUT_HDMI_IN);
			}
		});
		addItem(hdmi1Item);

		hdmi2Item = new MenuItem2(StringResources
				.getString(StringIds.hdmi_in_2), 0);
		hdmi2Item.setItemCode(LayoutIds.select_input_item);
		hdmi2Item.setItemAction(new Runnable()
		{
			@Override
			public void run()
			{
				updateSelection(hdmi2Item);
				inputModel.setServerInput(MediaServer.ServerInputs.INPUT_HDMI_IN_2);
			}
		});
		addItem(hdmi2Item);

		hdmi3Item = new MenuItem2(StringResources
				.getString(StringIds.hdmi_in_3), 0);
		hdmi3Item.setItemCode(LayoutIds.select_input_item);
		hdmi3Item.setItemAction(new Runnable()
		{
			@Override
			public void run()
			{
				updateSelection(hdmi3Item);
				inputModel.setServerInput(MediaServer.ServerInputs.INPUT_HDMI_IN_3);
			}
		});
		addItem(hdmi3Item);

		hdmi4Item = new MenuItem2(StringResources
				.getString(StringIds.hdmi_in_4), 0);
		hdmi4Item.setItemCode(LayoutIds.select_input_item);
		hdmi4Item.setItemAction(new Runnable()
		{
			@Override
			public void run()
			{
				updateSelection(hdmi4Item);
				inputModel.setServerInput(MediaServer.ServerInputs.INPUT_HDMI_IN_4);
			}
		});
		addItem(hdmi4Item);
	}

	/**
	 * Checks the given item and unchecks every other MenuItem2, giving the checked one the
	 * check_mark colour and the rest 0; a null item unchecks all. A registered listener is
	 * refreshed, and its select button is enabled only for a non-null item.
	 */
	private void updateSelection(MenuItem2 item)
	{
		for (BindableItem node : getItems())
		{
			if (node instanceof MenuItem2)
			{
				node.setChecked(node == item);
				if (node == item)
				{
					((MenuItem2)node).setTextColor(ColorIds2.check_mark);
				}
				else
				{
					((MenuItem2)node).setTextColor(0);
				}
			}
		}

		if (listener != null)
		{
			listener.onRefresh();
			listener.setSelectable(item != null);
		}
	}

	@Override
	public SelectInputView getView()
	{
		SelectInputView view =
				(SelectInputView)createLayoutInflater().inflate(getLayoutId(), null);
		view.initViews(getLayoutId());
		return view;
	}

	/**
	 * Maps the wizard's input to its item, e.g. INPUT_HDMI_IN_3 checks the third item; a null
	 * input or any other value clears all marks.
	 */
	public void syncSelection()
	{
		MediaServer.ServerInputs input = inputModel.getServerInput();
		if (input != null)
		{
			switch (input)
			{
				case INPUT_HDMI_IN:
					updateSelection(hdmi1Item);
					return;
				case INPUT_HDMI_IN_2:
					updateSelection(hdmi2Item);
					return;
				case INPUT_HDMI_IN_3:
					updateSelection(hdmi3Item);
					return;
				case INPUT_HDMI_IN_4:
					updateSelection(hdmi4Item);
					return;
				default:
					updateSelection(null);
					return;
			}
		}

		// Ensuring no item is checked
		updateSelection(null);
	}

	/**
	 * Drops the listener before the base cancel so no later change reaches the view.
	 */
	@Override
	public void cancel()
	{
		listener = null;

		super.cancel();
	}

	public void setListener(InputSelectListener listener)
	{
		this.listener = listener;
	}
}
