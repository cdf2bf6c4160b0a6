package net.weltetia.vivaBaseball;

/**
 * Holds two records that saveSlots persists and appendThrowMessage turns into throw messages; the
 * constructor fills both slots, so both are saved unless a slot is set to null.
 */
final class SaveStateHelper {
	final FormBallCarrier carrier;
	public DataSoukyuRecord firstSlot = null;
	public DataSoukyuRecord secondSlot = null;

	public SaveStateHelper(FormBallCarrier carrier) {
		this.carrier = carrier;
		firstSlot = new DataSoukyuRecord();
		secondSlot = new DataSoukyuRecord();
	}

	public final void saveSlots() {

		final ThrowDao dao = new ThrowDao(this.carrier.getApplicationContext());

		DataSoukyuRecord entity = null;
		// Each non-null slot is saved, then replaced by the returned entity, so later saves reuse
		// its id; snapshots are appended first slot, then second.
		if (this.firstSlot != null) {
			// 0 when the record had no id before saving, otherwise 1
			final boolean isNew = this.firstSlot.getId() == null;
			entity = dao.save(this.firstSlot);
			this.firstSlot = entity;

			SerializedSnapshot snapshot = new SerializedSnapshot(this.carrier, this.firstSlot, isNew ? 0 : 1);
			this.carrier.history.add(snapshot);
		}
		if (this.secondSlot != null) {
			final boolean isNew = this.secondSlot.getId() == null;
			entity = dao.save(this.secondSlot);
			this.secondSlot = entity;

			SerializedSnapshot snapshot = new SerializedSnapshot(this.carrier, this.secondSlot, isNew ? 0 : 1);
			this.carrier.history.add(snapshot);
		}

	}

	/**
	 * A position number that is not an integer, or a null field, throws; the exception is printed
	 * and no later message is appended.
	 */
	public final void appendThrowMessage() {
		try {
			String resultMessage = BaseballMessages.throwMessage(
				Integer.parseInt(firstSlot.getPositionNum()),
				Integer.parseInt(secondSlot.getPositionNum())
			);
			this.carrier.appendMessage(resultMessage);

			// The flag is a string, so only the exact text "true" adds the second message.
			if (firstSlot.getIsFildersChoise().equals("true")) {
				resultMessage = BaseballMessages.fielderChoiceThrowMessage(Integer.parseInt(firstSlot.getPositionNum()));
				this.carrier.appendMessage(resultMessage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
