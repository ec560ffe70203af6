/*
 * Shows the current book's catalog as unit headers, each followed by checkable entries, and passes
 * the user's picks, sorted, to one of two editor screens. onCreate works out the book id and the
 * mode, wires the views, then asks AsyncDbDispatcher for the book. BookLoadCallback either fills
 * the list or asks again with a Book holding only the id, and BookValidationCallback handles that
 * second answer. The shared fields listItems (the rows) and selectedKewen (the picks) are kept in
 * step by CheckClickListener and the clear button, while the adapter only reads listItems.
 */
package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.databinding.ActivityKewenExamPaperSelectBinding;
import com.lorvalin.yuwen.db.AsyncDbDispatcher;
import com.lorvalin.yuwen.db.WorkerBase.ResultListener;
import com.lorvalin.yuwen.db.book.BookDao.Book;
import com.lorvalin.yuwen.entity.Kewen;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.FontUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class KewenExamPaperSelectActivity extends UserAfkActivity
    implements View.OnClickListener {

  /**
   * Intent extra key read in onCreate; its value is TYPE_PAPER or TYPE_CIZU, and TYPE_PAPER is
   * used when the extra is absent.
   */
  public static final String PARAM_TYPE = "param_type";
  public static final int TYPE_PAPER = 0;
  public static final int TYPE_CIZU = 1;

  private ActivityKewenExamPaperSelectBinding binding;

  private KewenAdapter adapter;
  private Typeface typeface;

  private int type;

  /**
   * Holds the latest result of a book request and is null when the request returned nothing.
   */
  private Book bookInfo;

  /**
   * Comes from AppState, or from the intent when that id is 0; BookLoadCallback uses it to build
   * its retry request.
   */
  private int bookId;

  private int initialBookId;

  /**
   * Flat row model with header rows and kewen rows mixed in catalog order; buildListItems rebuilds
   * it and the adapter indexes it directly by position.
   */
  private ArrayList<KewenListItem> listItems = new ArrayList<>();
  /**
   * Kept in click order until launchEditor sorts it in place, then sent whole to the editor as a
   * parcelable list.
   */
  private ArrayList<Kewen> selectedKewen = new ArrayList<>();

  /**
   * Bound per row with its adapter position; each click flips that row's checked flag, adds or
   * removes its kewen from selectedKewen to match, and redraws every row.
   */
  private class CheckClickListener implements View.OnClickListener {

    private int position;

    public CheckClickListener(int position) {
      this.position = position;
    }

    @Override
    public void onClick(View v) {
      KewenListItem item = listItems.get(position);
      boolean checked = item.checked;
      if (checked) {
        selectedKewen.remove(item.kewen);
      } else {
        selectedKewen.add(item.kewen);
      }
      item.checked = !checked;
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Sorts the picks by unit number, then by numeric kewen number within a unit, before opening the
   * editor for the current mode; only the paper editor receives publish, as param_add.
   */
  private void launchEditor(boolean publish) {
    Collections.sort(
        selectedKewen,
        new Comparator<Kewen>() {
          @Override
          public int compare(Kewen o1, Kewen o2) {
            try {
              if (o1.mUnitNumber > o2.mUnitNumber) {
                return 1;
              }
              if (o1.mUnitNumber < o2.mUnitNumber) {
                return -1;
              }
              // Returning 0 when either number is empty keeps the original order of those two,
              // because Collections.sort is stable. For example, "3" sorts before "10" here, since
              // the numbers are parsed rather than compared as text.
              if (TextUtils.isEmpty(o1.mKewenNumber) || TextUtils.isEmpty(o2.mKewenNumber)) {
                return 0;
              }
              return Integer.parseInt(o1.mKewenNumber) - Integer.parseInt(o2.mKewenNumber);
            } catch (Exception e) {
              e.printStackTrace();
            }
            return 0;
          }
        });
    if (type == TYPE_PAPER) {
      Intent intent = new Intent(this, KewenExamPaperEditActivity.class);
      // The title is the full book name that a book callback put into bookPoemBookText.
      intent.putExtra("param_kewen_title", binding.bookPoemBookText.getText().toString());
      intent.putExtra("param_add", publish);
      intent.putParcelableArrayListExtra("kewen_list", selectedKewen);
      startActivity(intent);
    } else if (type == TYPE_CIZU) {
      Intent intent = new Intent(this, KewenExamPaperCizuEditActivity.class);
      intent.putExtra("param_kewen_title", binding.bookPoemBookText.getText().toString());
      intent.putParcelableArrayListExtra("kewen_list", selectedKewen);
      startActivity(intent);
    }
  }

  /**
   * The activity itself handles all four buttons in onClick. The edit button is hidden in
   * TYPE_CIZU mode, so launchEditor(true) can only run in paper mode.
   */
  private void setupViews() {
    binding.imageBackBtn.setOnClickListener(this);
    binding.examPaperContentEditBtn.setOnClickListener(this);
    binding.buttonSelectClear.setOnClickListener(this);
    binding.buttonNext.setOnClickListener(this);
    binding.bookExamPaperListContent.setLayoutManager(new LinearLayoutManager(this));
    adapter = new KewenAdapter();
    binding.bookExamPaperListContent.setAdapter(adapter);
    if (type == TYPE_CIZU) {
      binding.examPaperContentEditBtn.setVisibility(View.GONE);
    }
  }

  /**
   * Picks one of two layouts per row from the row's itemType; header rows show the unit name and
   * kewen rows show the name and a checkbox.
   */
  private class KewenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int headerViewType = 0;

    private int kewenViewType = 1;

    @Override
    public int getItemCount() {
      return listItems.size();
    }

    @Override
    public int getItemViewType(int position) {
      KewenListItem item = listItems.get(position);
      if (item.itemType == KewenListItem.TYPE_HEADER) {
        return headerViewType;
      }
      return kewenViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      KewenListItem item = listItems.get(position);
      int viewType = getItemViewType(position);
      if (viewType == headerViewType) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.timeText.setTypeface(typeface);
        headerViewHolder.timeText.setText(item.title);
      } else if (viewType == kewenViewType) {
        KewenViewHolder kewenViewHolder = (KewenViewHolder) holder;
        kewenViewHolder.numberView.setTypeface(typeface);
        kewenViewHolder.nameView.setTypeface(typeface);
        // Only a numeric kewen number is shown as text and anything else becomes blank. The number
        // view is then made INVISIBLE either way, which still keeps its space in the layout.
        try {
          Integer.parseInt(item.kewen.mKewenNumber);
          kewenViewHolder.numberView.setText(item.kewen.mKewenNumber);
        } catch (Exception e) {
          kewenViewHolder.numberView.setText("");
        }
        kewenViewHolder.numberView.setVisibility(View.INVISIBLE);
        kewenViewHolder.nameView.setText(item.kewen.mKewenName);
        kewenViewHolder.checkBox.setVisibility(View.VISIBLE);
        // The checkbox state is restored from the row model, so recycled views do not keep another
        // row's check.
        kewenViewHolder.checkBox.setChecked(item.checked);
        kewenViewHolder.checkBox.setOnClickListener(new CheckClickListener(position));
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if (viewType == headerViewType) {
        View headerView;
        headerView =
            getLayoutInflater()
                .inflate(R.layout.history_item_time, parent, false);
        HeaderViewHolder holder = new HeaderViewHolder(headerView);
        return holder;
      } else {
        View kewenView;
        kewenView =
            getLayoutInflater()
                .inflate(R.layout.listview_item_kewen_name, parent, false);
        KewenViewHolder holder = new KewenViewHolder(kewenView);
        return holder;
      }
    }
  }

  /**
   * A header row uses title for the unit name. A kewen row stores its kewen and also copies the
   * unit name into title, and only kewen rows are ever toggled through checked.
   */
  public class KewenListItem {

    public static final int TYPE_HEADER = 0;

    public static final int TYPE_KEWEN = 1;

    public int itemType;

    public String title;

    /**
     * used when itemType is TYPE_KEWEN
     */
    public Kewen kewen;

    public boolean checked;

    private KewenListItem(Kewen kewen) {
      this.kewen = kewen;
      itemType = TYPE_KEWEN;
      title = kewen.mUnitName;
    }

    private KewenListItem(String text) {
      title = text;
      itemType = TYPE_HEADER;
    }
  }

  /**
   * Result arrives at BookLoadCallback under request id 11002, with 31L passed as given.
   */
  private void loadBookData() {
    Book book = AppState.getCurrentBook(this);
    AsyncDbDispatcher.getInstance()
        .requestUnitDetail(
            11002,
            this,
            book,
            31L,
            new BookLoadCallback());
  }

  private class BookLoadCallback implements ResultListener {

    @Override
    public void onResult(int requestId, Object result) {
      // Only answers to request 11002 are handled, and any other id is ignored.
      if (requestId == 11002) {
        bookInfo = (Book) result;
        if (bookInfo != null) {
          if (bookInfo.isComplete()) {
            binding.listviewEmptyview.setVisibility(View.GONE);
            binding.bookPoemBookText.setText(
                AppUtils.getBookFullName(KewenExamPaperSelectActivity.this, bookInfo));
            buildListItems(bookInfo.catalog);
            adapter.notifyDataSetChanged();
          } else {
            // Reload the book by its id alone
            Book book = new Book();
            book.id = bookId;
            AsyncDbDispatcher dispatcher = AsyncDbDispatcher.getInstance();
            dispatcher.requestUnitDetail(
                11002,
                KewenExamPaperSelectActivity.this,
                book,
                31L,
                new BookValidationCallback());
          }
        } else {
          // The empty view stays visible and shows the empty-text message.
          binding.listviewEmptyviewText.setText(R.string.kewen_poem_empty_text);
        }
      }
    }
  }

  /**
   * Same handling as BookLoadCallback, except that a book which is still incomplete triggers
   * DebugAssert instead of another request.
   */
  private class BookValidationCallback implements ResultListener {

    @Override
    public void onResult(int requestId, Object result) {
      if (requestId == 11002) {
        Book book = (Book) result;
        bookInfo = book;
        if (book != null) {
          if (book.isComplete()) {
            binding.listviewEmptyview.setVisibility(View.GONE);
            binding.bookPoemBookText.setText(
                AppUtils.getBookFullName(KewenExamPaperSelectActivity.this, book));
            buildListItems(book.catalog);
            adapter.notifyDataSetChanged();
          } else {
            DebugAssert.failWithMessage(" My error:book is no valid。");
          }
        } else {
          binding.listviewEmptyviewText.setText(R.string.kewen_poem_empty_text);
        }
      }
    }
  }

  private class HeaderViewHolder extends RecyclerView.ViewHolder {

    TextView timeText;

    public HeaderViewHolder(View itemView) {
      super(itemView);
      timeText = (TextView) itemView.findViewById(R.id.history_item_time_text);
    }
  }

  private class KewenViewHolder extends RecyclerView.ViewHolder {

    TextView numberView;

    TextView nameView;

    TextView timeView;

    CheckBox checkBox;

    public KewenViewHolder(View itemView) {
      super(itemView);
      numberView = (TextView) itemView.findViewById(R.id.listview_item_kewen_number);
      nameView = (TextView) itemView.findViewById(R.id.listview_item_kewen_name);
      timeView = (TextView) itemView.findViewById(R.id.listview_item_time);
      checkBox = (CheckBox) itemView.findViewById(R.id.listview_item_kewen_check);
    }
  }

  /**
   * Adds a header whenever an included entry's unit name differs from the previous included one.
   * Units A, A, B give: header A, a1, a2, header B, b1. The parameter shadows the field, which is
   * why the field is written as this.listItems.
   */
  private void buildListItems(ArrayList<Kewen> listItems) {
    this.listItems.clear();
    int count = listItems.size();
    String unitName = "";
    for (int i = 0; i < count; i++) {
      Kewen item = listItems.get(i);
      if (item != null) {
        if (type == TYPE_PAPER) {
          // Papers only list kewen of typography 5 or 1
          int typography = item.mTypography;
          // The typography filter runs before the header check, so in paper mode a unit with no
          // matching entries gets no header.
          if (typography == 5 || typography == 1) {
            if (unitName.equals(item.mUnitName) == false) {
              KewenListItem header = new KewenListItem(item.mUnitName);
              this.listItems.add(header);
              unitName = item.mUnitName;
            }
            KewenListItem kewenListItem = new KewenListItem(item);
            this.listItems.add(kewenListItem);
          }
        } else {
          if (unitName.equals(item.mUnitName) == false) {
            KewenListItem header = new KewenListItem(item.mUnitName);
            this.listItems.add(header);
            unitName = item.mUnitName;
          }
          KewenListItem kewenListItem = new KewenListItem(item);
          this.listItems.add(kewenListItem);
        }
      }
    }
  }

  @Override
  public void onClick(View v) {
    if (v.equals(binding.imageBackBtn)) {
      finish();
    } else if (v.equals(binding.examPaperContentEditBtn)) {
      // Without a login, the login screen is opened and no editor is launched.
      if (!AccountSession.isLoggedIn()) {
        startActivity(new Intent(this, ThirdPartyLoginActivity.class));
        return;
      }
      launchEditor(true);
    } else if (v.equals(binding.buttonSelectClear)) {
      // The selection and the row flags are both reset so CheckClickListener's add and remove stay
      // consistent.
      selectedKewen.clear();
      for (KewenListItem item : listItems) {
        item.checked = false;
      }
      adapter.notifyDataSetChanged();
    } else if (v.equals(binding.buttonNext)) {
      // The checks run in order: empty, then more than six, then login. Seven picks therefore show
      // the limit toast even when the user is logged out.
      if (selectedKewen.isEmpty()) {
        Toast.makeText(this, "请选择课文", Toast.LENGTH_SHORT).show();
        return;
      }
      if (selectedKewen.size() > 6) {
        Toast.makeText(this, "最多选择六篇课文", Toast.LENGTH_SHORT).show();
        return;
      }
      if (!AccountSession.isLoggedIn()) {
        startActivity(new Intent(this, ThirdPartyLoginActivity.class));
        return;
      }
      launchEditor(false);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityKewenExamPaperSelectBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // An id of 0 from AppState falls back to the param_book_id extra, which itself defaults to 0.
    bookId = AppState.getCurrentBook(this).id;
    if (bookId == 0) {
      bookId = getIntent().getIntExtra("param_book_id", 0);
    }
    initialBookId = bookId;
    type = getIntent().getIntExtra(PARAM_TYPE, TYPE_PAPER);
    typeface = FontUtils.getTypeface(this, 1);
    setupViews();
    // Stays visible until a callback receives a complete book and hides it.
    binding.listviewEmptyview.setVisibility(View.VISIBLE);
    loadBookData();
  }
}
