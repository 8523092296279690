/*
 * Lists fuel stations near a point. onCreate reads the search parameters from the intent extras
 * and queries the station database with findNearbyStations. It wraps each station with a positive
 * price in a FuelStationItem with price, distance, optimal price and saving. It sorts those items
 * with the comparator for the requested criterion, highlights that criterion's button and arrow,
 * and shows the list through StationListAdapter.
 */
package com.lantator.zgasoreduxFREE;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The four sort buttons have SortPriceListener, SortDistanceListener, SortOptimalListener and
 * SortSavingListener, and list taps go to StationItemClickListener.
 */
public class seleccion_es extends ListActivity {
	/**
	 * Criterion from the intent: 1 sorts by price, 2 by distance, and 3 or any other value by the
	 * optimal comparator.
	 */
	int sortCriterion;
	double latitude;
	double longitude;
	float radius;
	int fuelType;
	float maxPrice;
	Button sortPriceButton;
	Button sortDistanceButton;
	Button sortOptimalButton;
	Button sortSavingButton;
	ImageView arrowPriceUp;
	ImageView arrowPriceDown;
	ImageView arrowDistanceUp;
	ImageView arrowDistanceDown;
	ImageView arrowOptimalUp;
	ImageView arrowOptimalDown;
	ImageView arrowSavingUp;
	ImageView arrowSavingDown;
	TextView infoText;
	/**
	 * Static list shared through the class; each onCreate replaces it with a new list for the
	 * latest query.
	 */
	static List<FuelStationItem> displayedStations;
	private static FuelStationItem currentStation;
	/**
	 * Raw query result holding StationEntry objects, including stations without a price.
	 */
	List queriedStations;
	boolean filterSalesType;
	boolean filterSchedule;
	ListView listView;
	/**
	 * Static reference to the most recently created instance, set at the start of onCreate.
	 */
	static Context context;
	FuelDatabase database;
	/**
	 * Starts at 2; onCreate never changes it.
	 */
	int lastSortMode = 2;
	int tankSize;
	float averageConsumption;
	/**
	 * The direction flags choose which arrow, down or up, gets the highlight image when a
	 * criterion is shown.
	 */
	boolean priceArrowDownFlag = true;
	boolean distanceArrowDownFlag = true;
	boolean optimalArrowDownFlag = true;
	boolean savingArrowDownFlag = false;
	/**
	 * The comparators are raw Comparator types built with this activity in onCreate and applied to
	 * displayedStations.
	 */
	Comparator priceComparator;
	Comparator distanceComparator;
    Comparator optimalComparator;
    Comparator savingComparator;

    private View.OnClickListener orderByPriceClickListener = new SortPriceListener(this);
	private View.OnClickListener orderByDistanceClickListener = new SortDistanceListener(this);
	private View.OnClickListener orderByOptimalClickListener = new SortOptimalListener(this);
	private View.OnClickListener orderBySavingClickListener = new SortSavingListener(this);
	private AdapterView.OnItemClickListener listItemClickListener = new StationItemClickListener(this);
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The package name is stored before the database and adapter work that follows.
		AppHelper.storePackageName(this);
		Bundle extras = getIntent().getExtras();
		latitude = extras.getDouble("latitud");
		longitude = extras.getDouble("longitud");
		radius = extras.getFloat("radio"); 
	    fuelType = extras.getInt("combustible");
	    maxPrice = extras.getFloat("precio_caro");
		sortCriterion = extras.getInt("criterio_ordenacion");
		filterSalesType = extras.getBoolean("filtrar_tipo_venta");
		filterSchedule = extras.getBoolean("filtrar_horario");
		tankSize = extras.getInt("deposito");
		averageConsumption = extras.getFloat("consumo_medio");
	    priceComparator = new StationItemPriceComparator(this);
	    distanceComparator = new StationItemDistanceComparator(this);
	    optimalComparator = new StationItemOptimalComparator(this);
	    savingComparator = new SavingComparator(this);
			
	    database = new FuelDatabase(this);		
		
		displayedStations = new ArrayList();
	    database.openStationDatabase();
	    // The database stays open only for this query; the later results come from the returned
	    // list.
	    queriedStations = database.findNearbyStations(latitude,longitude,radius,fuelType,sortCriterion,filterSalesType,filterSchedule,tankSize,averageConsumption);
	    database.closeStationDatabase();
	    // With an empty result, displayedStations stays empty and the screen still lists nothing
	    // and shows a count of 0.
	    if (queriedStations.size()>0){
	      Iterator iterator = queriedStations.iterator(); 
	      StationEntry value;
          while (iterator.hasNext() ){
        	  value = (StationEntry)iterator.next();
        	  // stations without a price are not listed
        	  if (value.price > 0) {
	        	currentStation = new FuelStationItem(this);
	    		currentStation.stationCode = value.stationId;
	    		currentStation.brandIndex = value.brandCode;
	    		currentStation.price = value.price;
	        	currentStation.distance = value.distanceValue;
	        	currentStation.optimalPrice = value.priceValue; 
	        	// Saving is (maxPrice - price) × tankSize. Criterion 3 uses priceValue and the
	        	// others use price. With maxPrice 1.50, price 1.40 and tank 50, the saving
	        	// is 5.0. It turns negative when the price is above maxPrice.
	        	if (sortCriterion == 3) currentStation.saving = (maxPrice-value.priceValue)*tankSize;
	        		else currentStation.saving = (maxPrice-value.price)*tankSize;
	        	// rowId from the query result is kept as the item's rank.
	        	currentStation.rank = value.rowId;
	        	displayedStations.add(currentStation);
        	  }
          }
	    }

		// The layout is inflated only after the list is built, and every findViewById below
		// depends on it.
		setContentView(R.layout.seleccion_es);
		sortPriceButton = (Button) findViewById(R.id.seleccion_es_boton_ordenar_precio);
		sortPriceButton.setOnClickListener(orderByPriceClickListener);
		arrowPriceUp = (ImageView) findViewById(R.id.seleccion_es_flecha_arriba_precio);
		arrowPriceDown = (ImageView) findViewById(R.id.seleccion_es_flecha_abajo_precio);
		sortDistanceButton = (Button) findViewById(R.id.seleccion_es_boton_ordenar_distancia);
		sortDistanceButton.setOnClickListener(orderByDistanceClickListener);
		arrowDistanceUp = (ImageView) findViewById(R.id.seleccion_es_flecha_arriba_distancia);
		arrowDistanceDown = (ImageView) findViewById(R.id.seleccion_es_flecha_abajo_distancia);
		sortOptimalButton = (Button) findViewById(R.id.seleccion_es_boton_ordenar_optimo);
		sortOptimalButton.setOnClickListener(orderByOptimalClickListener);
		arrowOptimalUp = (ImageView) findViewById(R.id.seleccion_es_flecha_arriba_optimo);
		arrowOptimalDown = (ImageView) findViewById(R.id.seleccion_es_flecha_abajo_optimo);
		sortSavingButton = (Button) findViewById(R.id.seleccion_es_boton_ordenar_ahorro);
		sortSavingButton.setOnClickListener(orderBySavingClickListener);
		arrowSavingUp = (ImageView) findViewById(R.id.seleccion_es_flecha_arriba_ahorro);
		arrowSavingDown = (ImageView) findViewById(R.id.seleccion_es_flecha_abajo_ahorro);
		
		infoText = (TextView) findViewById(R.id.seleccion_es_informacion);
		// The count shown is queriedStations.size(), taken before the price filter, so it can be
		// larger than the number of rows listed. With radius 5.0 it reads, for example, "12 <text>
		// 5.0 Km".
		infoText.setText(queriedStations.size()+" "+this.getResources().getString(R.string.seleccion_es_informacion) + " " + radius + " Km");

		// Criteria 1 to 3 each pick a comparator and highlight the matching button and arrow. Any
		// other value sorts with optimalComparator and highlights the optimal button.
		if (sortCriterion==1){
			Collections.sort(displayedStations, priceComparator);
			sortPriceButton.setBackgroundResource(R.drawable.seleccion_es_boton_ordenar);
			if (priceArrowDownFlag==true) arrowPriceDown.setImageResource(R.drawable.flecha_abajo_foco);
       		else arrowPriceUp.setImageResource(R.drawable.flecha_abajo_foco);
		} else if (sortCriterion==2){
			Collections.sort(displayedStations, distanceComparator);
			sortDistanceButton.setBackgroundResource(R.drawable.seleccion_es_boton_ordenar);
			if (distanceArrowDownFlag==true) { arrowDistanceDown.setImageResource(R.drawable.flecha_abajo_foco); }
       		else { arrowDistanceUp.setImageResource(R.drawable.flecha_abajo_foco); }
	    } else if (sortCriterion==3){
			Collections.sort(displayedStations, optimalComparator);
			sortOptimalButton.setBackgroundResource(R.drawable.seleccion_es_boton_ordenar);
			if (optimalArrowDownFlag==true) arrowOptimalDown.setImageResource(R.drawable.flecha_abajo_foco);
       		else arrowOptimalUp.setImageResource(R.drawable.flecha_abajo_foco);
	    } else {
			Collections.sort(displayedStations, optimalComparator);
			sortOptimalButton.setBackgroundResource(R.drawable.seleccion_es_boton_ordenar);
			if (optimalArrowDownFlag==true) arrowOptimalDown.setImageResource(R.drawable.flecha_abajo_foco);
       		else arrowOptimalUp.setImageResource(R.drawable.flecha_abajo_foco);
	    }
		
		// The adapter is attached only after sorting, so the first draw already shows the chosen
		// order.
		listView = getListView();
		listView.setAdapter(new StationListAdapter(this));
		listView.setOnItemClickListener(listItemClickListener);
	}
}
